/*
 * Runs the favorite list screen by subscribing, in its constructor, to two streams from the view.
 * Each reload request, from the view or the internal relay, shows loading, fetches the live
 * classes, maps them and hands them to showLiveClasses. Each item event calls the favorite use
 * case with the item's id. Both subscriptions are registered through addDisposable.
 */
package com.quabenex.presentation.scene.live_class.favorite;

import io.reactivex.Observable;

import com.quabenex.domain.model.Empty;

import errors.ErrorDisplayType;
import errors.ErrorMapper;
import mvp.BasePresenter;
import usecase.FavoriteLiveClassUseCase;
import usecase.FetchLiveClassesUseCase;
import com.jakewharton.rxrelay2.PublishRelay;

class LiveClassFavoritePresenter extends BasePresenter {

    private final LiveClassFavoriteMapper mapper;
    private final ErrorMapper errorMapper;
    private final FetchLiveClassesUseCase fetchUseCase;
    private final FavoriteLiveClassUseCase favoriteUseCase;
    private final PublishRelay eventBus;
    private final LiveClassFavoriteView view;

    public LiveClassFavoritePresenter(ErrorMapper errorMapper, LiveClassFavoriteMapper liveClassFavoriteMapper,
                                      FetchLiveClassesUseCase fetchUseCase, FavoriteLiveClassUseCase favoriteUseCase, LiveClassFavoriteView view) {
        this.mapper = liveClassFavoriteMapper;
        this.errorMapper = errorMapper;
        this.fetchUseCase = fetchUseCase;
        this.favoriteUseCase = favoriteUseCase;
        this.view = view;
        // Internal reload trigger, merged with the view's event stream in bindStreams.
        eventBus = PublishRelay.create();
        bindStreams();
    }

    private void bindStreams() {
        // flatMapCompletable subscribes to every fetch, so overlapping requests run side by side.
        // A fetch error reaches the terminal handler and ends this subscription, shown as a toast
        // followed by navigating back.
        addDisposable(Observable.merge(view.getEventStream(), eventBus)
                .doOnNext(empty -> view.showLoading())
                .flatMapCompletable(empty -> fetchUseCase.execute(null)
                        .map(mapper::mapAll)
                        .doOnSuccess(view::showLiveClasses)
                        .doFinally(() -> view.hideLoading())
                        .ignoreElement())
                .subscribe(() -> {},
                        throwable -> view.showError(errorMapper.map(throwable).withDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK))));

        // A successful favorite toggle triggers a reload of the list
        addDisposable(view.getItemEvents()
                .doOnNext(item -> view.showLoading())
                .flatMapCompletable(item -> favoriteUseCase
                        .execute(((LiveClassFavoriteItem) item).id)
                        .doOnComplete(() -> eventBus.accept(new Empty()))
                        .doOnError(throwable -> view.showError(errorMapper.map(throwable).withDisplayType(ErrorDisplayType.SHOW_DIALOG_WITH_MESSAGE)))
                        .onErrorComplete()
                )
                .subscribe(() -> {},
                        throwable -> view.showError(errorMapper.map(throwable).withDisplayType(ErrorDisplayType.SHOW_DIALOG_WITH_MESSAGE))
                ));
    }

}
