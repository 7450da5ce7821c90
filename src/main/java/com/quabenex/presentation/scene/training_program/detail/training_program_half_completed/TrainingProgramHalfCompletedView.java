/*
 * Contract the presenter uses to read the fragment's id and click streams and to drive the screen.
 * The default loading and error methods forward to BaseView's progress and UI-event handling.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_half_completed;

import errors.ErrorDisplayBuilder;

import mvp.BaseView;

import io.reactivex.Observable;

public interface TrainingProgramHalfCompletedView extends BaseView {
    void navigateToExecution();
    Observable loadTrigger();
    Observable proceedClickStream();
    Observable seeHomeClickStream();
    void navigateToHome();
    void showTrainingProgram(TrainingProgramHalfCompletedUiModel trainingProgramHalfCompletedUiModel);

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
