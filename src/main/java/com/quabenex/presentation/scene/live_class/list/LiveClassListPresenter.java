package com.quabenex.presentation.scene.live_class.list;

import android.content.Context;

import com.quabenex.domain.model.LiveClass;

import errors.ErrorDisplayType;
import errors.ErrorMapper;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import liveclass.EnrollLiveClassUseCase;
import liveclass.JoinLiveClassUseCase;
import liveclass.LoadLiveClassesUseCase;
import liveclass.RemoveLiveClassUseCase;
import liveclass.ScheduleLiveClassUseCase;
import mvp.BasePresenter;
import usecase.FavoriteLiveClassUseCase;
import user.GetUserUseCase;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Shows the chosen weekday's live classes (today's first, again on each refresh). A class that
 * can be joined now shows its room; any other class is marked or unmarked as favorite, after
 * which the favorites' reminders are scheduled anew and the day reloads. The filter button shows
 * and hides the weekdays. The user and context it is built with are not read.
 */
class LiveClassListPresenter extends BasePresenter {

    private final LiveClassMapper mapper;
    private final ErrorMapper errorMapper;
    private final FavoriteLiveClassUseCase favoriteUseCase;
    private final EnrollLiveClassUseCase enrollUseCase;
    private final JoinLiveClassUseCase joinUseCase;
    private final LoadLiveClassesUseCase loadUseCase;
    private final ScheduleLiveClassUseCase scheduleUseCase;
    private final GetUserUseCase getUserUseCase;
    private final RemoveLiveClassUseCase removeUseCase;
    private final Context context;
    private final LiveClassListView view;

    private final PublishSubject<Object> reloads = PublishSubject.create();
    private LiveClass.WeekDay selectedDay = LiveClass.WeekDay.fromDate(new Date());
    private boolean daysShown;

    LiveClassListPresenter(LiveClassMapper mapper, ErrorMapper errorMapper, FavoriteLiveClassUseCase favoriteUseCase,
                           EnrollLiveClassUseCase enrollUseCase, JoinLiveClassUseCase joinUseCase,
                           LoadLiveClassesUseCase loadUseCase, ScheduleLiveClassUseCase scheduleUseCase,
                           GetUserUseCase getUserUseCase, RemoveLiveClassUseCase removeUseCase, Context context,
                           LiveClassListView view) {
        this.mapper = mapper;
        this.errorMapper = errorMapper;
        this.favoriteUseCase = favoriteUseCase;
        this.enrollUseCase = enrollUseCase;
        this.joinUseCase = joinUseCase;
        this.loadUseCase = loadUseCase;
        this.scheduleUseCase = scheduleUseCase;
        this.getUserUseCase = getUserUseCase;
        this.removeUseCase = removeUseCase;
        this.context = context;
        this.view = view;
        // Subscribes at once, so the view's streams must exist when the presenter is built.
        bindStreams();
    }

    private void bindStreams() {
        addDisposable(view.getFilterClicks().subscribe(click -> {
            daysShown = !daysShown;
            view.showDays(daysShown ? Arrays.asList(LiveClass.WeekDay.values()) : Collections.emptyList());
        }));

        Observable<Object> days = view.getSelectedDay().doOnNext(day -> selectedDay = (LiveClass.WeekDay) day);
        addDisposable(Observable.merge(days, view.getRefreshEvents(), reloads)
                .doOnNext(event -> view.showLoading(true))
                .switchMapSingle(event -> loadClasses(selectedDay))
                .subscribe(items -> {
                    view.showLoading(false);
                    view.showClasses((List) items);
                }));

        addDisposable(view.getClassClicks()
                .flatMapCompletable(click -> onClassClicked((LiveClassItem) click))
                .subscribe());
    }

    private Single<List> loadClasses(LiveClass.WeekDay day) {
        return loadUseCase.run(day)
                .map(liveClasses -> (List) mapper.toItems((List<LiveClass>) liveClasses))
                .onErrorResumeNext(error -> {
                    showError(error);
                    return Single.just(Collections.emptyList());
                });
    }

    private Completable onClassClicked(LiveClassItem item) {
        if (item.isJoinable()) {
            view.showRoomInfo(item.room);
            return Completable.complete();
        }
        view.showLoading(true);
        return favoriteUseCase.run(item.id)
                // Deferred: the favorites are read once the mark is saved.
                .andThen(Completable.defer(this::scheduleReminders))
                .doOnComplete(() -> reloads.onNext(item))
                .onErrorComplete(error -> {
                    view.showLoading(false);
                    showError(error);
                    return true;
                });
    }

    /** Cancels the live-class reminders, schedules one for each favorite and marks the classes current. */
    private Completable scheduleReminders() {
        return joinUseCase.run(null)
                .flatMapCompletable(favorites -> scheduleUseCase.run(favorites))
                .andThen(enrollUseCase.run(null));
    }

    private void showError(Throwable error) {
        view.handleUiEvent(errorMapper.map(error).withDisplayType(ErrorDisplayType.SHOW_DIALOG_WITH_MESSAGE));
    }
}
