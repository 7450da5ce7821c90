package com.quabenex.presentation.scene.training_program.detail.steps;

import errors.ErrorDisplayBuilder;

import mvp.BaseView;

import io.reactivex.Observable;

/**
 * The program steps screen's contract with its presenter: the user's actions as streams, and what
 * the presenter has the screen show or open.
 */
public interface DescriptionItem extends BaseView {

    Observable loadStream();

    /** The empty list's "Try again": loads the program again. */
    Observable tryAgainClicks();

    Observable removeStream();

    void onCouponInserted();

    void openExecution(String lessonId);

    void onExitRequested();

    Observable titleClicks();

    void updateStepDownload(AdapterState state, boolean downloaded);

    void onRemoveStep(AdapterState state);

    void showInputDialog();

    void showDeleteDialog(AdapterState state);

    void openHalfCompleted(String stepId);

    Observable seeTestimonyClicks();

    void openTestimony(String programId);

    Observable stepSecondaryClicks();

    void showExitDialog();

    void showInfoDialog();

    Observable selfieClicks();

    void onProgramLoaded(StepGroup group);

    void openCamera();

    Observable createStream();

    Observable stepClicks();

    Observable couponCodeStream();

    Observable additionalClicks();

    void openCompleted(String parentId);

    void openUrl(String uri);

    Observable addStream();

    Observable downloadClicks();

    Observable deleteStream();

    Observable programClicks();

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
