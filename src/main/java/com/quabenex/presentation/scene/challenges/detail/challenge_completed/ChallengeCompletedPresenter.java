/*
 * Drives the completed screen from the view's streams. The constructor subscribes at once, so the
 * view's relays must exist when the presenter is built, and each subscription is registered
 * through addDisposable. A challenge id shows loading, fetches the challenge with
 * FetchChallengeSchedule, maps it to a view model and hands it back. Proceed and see-home events
 * call onProceed and navigateHome.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

import mvp.BasePresenter;
import errors.ErrorDisplayType;
import errors.ErrorMapper;
import app.challenge.usecase.FetchChallengeSchedule;

import com.quabenex.domain.model.Challenge;

public class ChallengeCompletedPresenter extends BasePresenter {

  private final ChallengeCompletedView view;

  private final ChallengeCompletedMapper interactor;

  private final FetchChallengeSchedule challengeUseCase;

  private final ErrorMapper errorMapper;

  public ChallengeCompletedPresenter(
    ChallengeCompletedMapper interactor,
    ErrorMapper errorMapper,
    FetchChallengeSchedule challengeUseCase,
    ChallengeCompletedView view) {

    this.interactor = interactor;
    this.errorMapper = errorMapper;
    this.challengeUseCase = challengeUseCase;
    this.view = view;

    subscribe();
  }

  private void subscribe() {


    addDisposable(
      view.challengeIdEvents()
        .doOnNext(challengeId -> {
          view.showLoading();
        })
        .flatMapSingle(challengeId -> {

          FetchChallengeSchedule.Params params = new FetchChallengeSchedule.Params((String) challengeId);

          return challengeUseCase.execute(params);
        })
        .map(challenge -> interactor.map((Challenge) challenge))
          .subscribe(
            viewModel -> {
              view.hideLoading();
              view.showCompletedChallenge((ChallengeCompletedViewModel) viewModel);
            },
            throwable -> {
              // Any fetch or mapping error ends this subscription, so ids arriving later are not
              // handled. The error is mapped with the SHOW_TOAST_AND_NAVIGATE_BACK display type.
              view.showError(errorMapper.map((Throwable) throwable).setDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK));
            }
          )
    );

    addDisposable(view.seeHomeClicks()
      .doOnNext(empty -> view.navigateHome())
      .subscribe()
    );

    addDisposable(view.proceedClicks()
      .doOnNext(empty -> view.onProceed())
      .subscribe()
    );
  }
}
