/*
 * Drives the list screen from two streams that the constructor builds once. A refresh from the
 * view first zips two boolean checks. If either check is true, or nothing has loaded yet, it
 * fetches challenge groups, program groups and a premium flag together, passes them to the mapper
 * and shows the result. A tap on a row shows progress, fetches a premium flag, and routes the tap
 * to a limit dialog, the subscription screen or a detail screen, depending on item kind and lock
 * state.
 */
package com.quabenex.presentation.scene.challenges.list.generalchallenges;

import errors.ErrorDisplayBuilder;
import errors.ErrorDisplayType;
import errors.ErrorMapper;

import app.challenge.usecase.FetchChallengeList;

import android.content.Context;

import app.challenge.usecase.LogoutUser;
import app.training.ProgramCountSyncTask;
import app.training.ProgramSyncUseCase;

import programs.ProgramsListUseCase;
import programs.ProgramsUseCase;

import mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import com.quabenex.R;


public class GeneralChallengesListPresenter extends BasePresenter {

    private final GeneralChallengesView view;
    private final ProgramCountSyncTask trainingUseCase;
    private final LogoutUser challengesUseCase;
    private final FetchChallengeList subscriptionUseCase;
    private final ProgramSyncUseCase featuredUseCase;
    private final ProgramsUseCase programsUseCase;
    private final ProgramsListUseCase programsListUseCase;
    private final GeneralChallengesMapper mapper;
    private final ErrorMapper errorMapper;
    private final Context context;

    /**
     * Set by the first successful load and never cleared; until then every refresh loads, whatever
     * the checks return.
     */
    private boolean loaded = false;

    public GeneralChallengesListPresenter(
            Context context,
            GeneralChallengesView view,
            ProgramCountSyncTask trainingUseCase,
            LogoutUser challengesUseCase,
            FetchChallengeList subscriptionUseCase,
            ProgramSyncUseCase featuredUseCase,
            ProgramsUseCase programsUseCase,
            GeneralChallengesMapper mapper,
            ErrorMapper errorMapper,
            ProgramsListUseCase programsListUseCase
    ) {
        this.context = context;
        this.view = view;
        this.trainingUseCase = trainingUseCase;
        this.challengesUseCase = challengesUseCase;
        this.subscriptionUseCase = subscriptionUseCase;
        this.featuredUseCase = featuredUseCase;
        this.programsUseCase = programsUseCase;
        this.mapper = mapper;
        this.errorMapper = errorMapper;
        this.programsListUseCase = programsListUseCase;
        // Subscribing here needs the view's refresh relay and its adapter clicks to be ready,
        // which is why the component injects the adapter first.
        setupStreams();
    }

    private Boolean either(Boolean a, Boolean b) {
        return a || b;
    }

    private void setupStreams() {
        // An error from either stage shows a toast and navigates back; under RxJava rules the
        // error also ends this stream.
        addDisposable(
                view.getRefreshSubject()
                    .flatMap($ -> Single.zip(
                            challengesUseCase.execute(null),
                            trainingUseCase.execute(null),
                                (a, b) -> either((Boolean) a, (Boolean) b))
                                .toObservable()
                    )
                    .flatMap($ -> {
                        // Once loaded, only reload when one of the checks above asks for it
                        if (loaded && !(Boolean) $) {
                            return Observable.empty();
                        }
                        view.showProgress();
                        // The zip succeeds only if all three sources succeed; one failure fails
                        // the whole zip.
                        return Single.zip(
                                subscriptionUseCase.execute(null),
                                featuredUseCase.execute(null),
                                programsUseCase.execute(null),
                                (a, b, c) -> mapper.buildItems((List) a, (List) b, (Boolean) c))
                                .toObservable();
                    })
                    .subscribe($ -> {
                        loaded = true;
                        view.hideProgress();
                        view.showChallenges((List) $);
                    }, $ -> view.showErrorDisplay(errorMapper.map(($))
                            .setDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK))));

        // Progress shows on each tap, and flatMapSingle lets taps overlap, each one hiding
        // progress when its own check returns.
        addDisposable(view.getChallengeClicks()
                .doOnNext($ -> view.showProgress())
                .flatMapSingle($ ->
                        programsListUseCase.execute(null)
                                .doOnSuccess((Boolean premium) -> {
                            view.hideProgress();
                            // Example: a challenge with isLocked true and hasFreeDays false opens
                            // the subscription screen when premium is false; when premium is true,
                            // the limit dialog shows whatever the lock state.
                            if ($ instanceof ChallengeItem) {
                                if (premium) {
                                    view.showErrorDisplay(new ErrorDisplayBuilder()
                                            .setTitle(context.getString(R.string.reached_the_limit_title))
                                            .setMessage(context.getString(R.string.reached_the_limit_message))
                                            .setDisplayType(ErrorDisplayType.SHOW_DIALOG_WITH_MESSAGE));
                                } else if (((ChallengeItem)$).isLocked && !((ChallengeItem)$).hasFreeDays) {
                                    view.openSubscription();
                                } else{
                                    // Unlocked challenges, and locked ones that have free days,
                                    // open challenge detail through showError.
                                    view.showError($.id);
                                }
                            } else if ($ instanceof ProgramItem) {
                                // Programs skip the premium check and route on the lock alone,
                                // which the mapper set from the premium flag at load time.
                                if (((ProgramItem)$).isLocked) {
                                    view.openSubscription();
                                } else {
                                    view.showMessage($.id);
                                }
                            }
                })
                )
                .subscribe($ -> {}, $ -> view.showErrorDisplay(errorMapper.map($))));
    }
}
