package com.quabenex.presentation.scene.training_program.detail.steps;

import errors.ErrorDisplayBuilder;

import mvp.BaseView;

import X5.o_2;

/**
 * The program steps screen's contract with its presenter: the user's actions as streams, and what
 * the presenter has the screen show or open.
 */
public interface DescriptionItem extends BaseView {

    o_2 loadStream();

    /** The empty list's "Try again": loads the program again. */
    o_2 tryAgainClicks();

    o_2 removeStream();

    void onCouponInserted();

    void openExecution(String lessonId);

    void onExitRequested();

    o_2 titleClicks();

    void updateStepDownload(AdapterState state, boolean downloaded);

    void onRemoveStep(AdapterState state);

    void showInputDialog();

    void showDeleteDialog(AdapterState state);

    void openHalfCompleted(String stepId);

    o_2 seeTestimonyClicks();

    void openTestimony(String programId);

    o_2 stepSecondaryClicks();

    void showExitDialog();

    void showInfoDialog();

    o_2 selfieClicks();

    void onProgramLoaded(StepGroup group);

    void openCamera();

    o_2 createStream();

    o_2 stepClicks();

    o_2 couponCodeStream();

    o_2 additionalClicks();

    void openCompleted(String parentId);

    void openUrl(String uri);

    o_2 addStream();

    o_2 downloadClicks();

    o_2 deleteStream();

    o_2 programClicks();

    /** After a subscription: opens its confirmation and reloads the steps. */
    void shareProgram();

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
