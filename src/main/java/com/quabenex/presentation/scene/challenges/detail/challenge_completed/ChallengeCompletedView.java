/*
 * Contract between presenter and fragment. Three streams carry events to the presenter, and the
 * other methods are the presenter's calls back. The defaults route loading and errors to
 * BaseView's showProgress, hideProgress and handleUiEvent.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

import errors.ErrorDisplayBuilder;

import io.reactivex.Observable;

import mvp.BaseView;

public interface ChallengeCompletedView extends BaseView {

  Observable challengeIdEvents();

  Observable proceedClicks();

  Observable seeHomeClicks();

  void navigateHome();

  void showCompletedChallenge(ChallengeCompletedViewModel viewModel);

  void onProceed();

    default void showLoading() {
        showProgress();
    }

    default void hideLoading() {
        hideProgress();
    }

    default void showError(ErrorDisplayBuilder error) {
        handleUiEvent(error);
    }
}
