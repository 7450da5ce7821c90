/*
 * Contract between the half-completed presenter and fragment: three event streams in, display and
 * navigation calls out, and default methods that route loading and errors to BaseView's
 * showProgress, hideProgress and handleUiEvent.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_half_completed;

import errors.ErrorDisplayBuilder;

import io.reactivex.Observable;

import mvp.BaseView;

public interface ChallengeHalfCompletedView  extends BaseView {

    void showChallengeInfo(ChallengeHalfCompletedUiModel model);

    Observable proceedClicks();

    Observable seeHomeClicks();

    Observable challengeIds();

    void closeScreen();
    void navigateHome();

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
