package com.quabenex.presentation.scene.challenges.detail.challenge_half_completed;

import errors.ErrorDisplayBuilder;

import X5.o_2;

import mvp.BaseView;

public interface ChallengeHalfCompletedView  extends BaseView {

    void showChallengeInfo(ChallengeHalfCompletedUiModel model);

    o_2 proceedClicks();

    o_2 seeHomeClicks();

    /**
     * Emits the challenge id that starts loading.
     */
    o_2 challengeIds();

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
