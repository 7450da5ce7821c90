/*
 * Drives the half-completed screen by subscribing to the view's three streams as soon as it is
 * constructed, with every subscription added to the base presenter's disposables. Challenge ids
 * lead to two parallel fetches whose results the mapper joins into the UI model; the two click
 * streams close the screen or open home.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_half_completed;

import app.challenge.usecase.FetchChallengeBadge;
import app.challenge.usecase.FetchChallengeSchedule;

import io.reactivex.Single;

import com.quabenex.domain.model.Challenge;

import errors.ErrorDisplayType;
import errors.ErrorMapper;
import mvp.BasePresenter;

import java.util.List;

public class ChallengeHalfCompletedPresenter extends BasePresenter {

    private final FetchChallengeSchedule challengeUseCase;
    private final FetchChallengeBadge stepsUseCase;
    private final ChallengeHalfCompletedMapper mapper;
    private final ErrorMapper errorMapper;
    private final ChallengeHalfCompletedView view;

    public ChallengeHalfCompletedPresenter(
        ChallengeHalfCompletedMapper mapper,
        ErrorMapper errorMapper,
        FetchChallengeSchedule challengeUseCase,
        FetchChallengeBadge stepsUseCase,
        ChallengeHalfCompletedView view) {
        this.mapper = mapper;
        this.errorMapper = errorMapper;
        this.challengeUseCase = challengeUseCase;
        this.stepsUseCase = stepsUseCase;
        this.view = view;

        bindSubscriptions();
    }

    private void bindSubscriptions() {
        addDisposable(
            view.challengeIds()
                .doOnNext(id -> view.showProgress())
                .flatMap(challengeId -> {
                    Single challengeSingle = challengeUseCase.execute(new FetchChallengeSchedule.Params((String) challengeId));
                    Single stepsSingle = stepsUseCase.execute(new FetchChallengeBadge.Params((String) challengeId));
                    // zip waits for both Singles; if either fails, or the mapper throws, the whole
                    // chain errors.
                    return Single.zip(challengeSingle, stepsSingle,
                        (challenge, steps) -> mapper.mapToUiModel((Challenge) challenge, (List) steps)).toObservable();
                })
                .subscribe(
                    model -> {
                        view.hideProgress();
                        view.showChallengeInfo((ChallengeHalfCompletedUiModel) model);
                    },
                    error -> view.showError(errorMapper.map((Throwable) error).withDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK))
                )
        );

        addDisposable(
            view.proceedClicks()
                .doOnNext(e -> view.closeScreen())
                .subscribe()
        );

        addDisposable(
            view.seeHomeClicks()
                .doOnNext(e -> view.navigateHome())
                .subscribe()
        );
    }
}
