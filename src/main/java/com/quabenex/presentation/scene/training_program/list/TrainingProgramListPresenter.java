/*
 * Loads the program list each time the view resumes and turns clicks into navigation. On a resume
 * it runs the count sync task, then either skips or shows loading, runs the sync use case, maps
 * the groups and shows them; a separate stream passes clicked ids to showMessage.
 */
package com.quabenex.presentation.scene.training_program.list;

import mvp.BasePresenter;


import io.reactivex.Observable;

import android.content.Context;

import app.training.ProgramCountSyncTask;
import app.training.ProgramSyncUseCase;

import java.util.List;

/**
 * Contains logic for drawing the program list screen.
 */
public class TrainingProgramListPresenter extends BasePresenter {

    private final Context context;
    private final TrainingProgramMapper mapper;
    private final TrainingProgramListView view;
    private final ProgramSyncUseCase loadUseCase;
    private final ProgramCountSyncTask subscriptionUseCase;
    private final errors.ErrorMapper errorMapper;

    /**
     * Set after the first successful load; from then on a resume reloads only when the count task
     * reports true.
     */
    private boolean loaded = false;

    public TrainingProgramListPresenter(Context context, TrainingProgramMapper mapper,
                                        errors.ErrorMapper errorMapper,
                                        TrainingProgramListView view,
                                        ProgramCountSyncTask subscriptionUseCase,
                                        ProgramSyncUseCase loadUseCase) {

        this.context = context;
        this.mapper = mapper;
        this.errorMapper = errorMapper;
        this.view = view;
        this.subscriptionUseCase = subscriptionUseCase;
        this.loadUseCase = loadUseCase;

        bindStreams();
    }

    private void bindStreams() {
        addDisposable(view
                .getResumeRelay()
                .flatMap(ignore -> subscriptionUseCase.execute(null).toObservable())
                .flatMap(loadingFinished -> {
                    // Example: on the first resume loaded is false, so it loads whatever the flag
                    // is; on a later resume false emits nothing, while true shows loading and
                    // reloads.
                    if (!(Boolean) loadingFinished && loaded) {
                        return Observable.empty();
                    }
                    view.showLoading();
                    return loadUseCase.execute(null).map(r -> mapper.mapToViewModel((List) r)).toObservable();
                }).subscribe(lr -> {
                    loaded = true;
                    view.hideLoading();
                    view.showItems((TrainingProgramListData) lr);
                }, e -> {
                    // Under RxJava rules an error ends this stream, so once the error is shown
                    // later resumes trigger nothing.
                    view.showError(errorMapper.map((Throwable) e).withDisplayType(errors.ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK));
                }));

        addDisposable(view.observeItemClicks()
             .doOnNext(vm -> view.showMessage(((ProgramId) vm).id)).subscribe());

    }
}
