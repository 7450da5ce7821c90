/*
 * Contract between the fragment and the presenter: the fragment exposes id and click streams plus
 * rendering calls, and the default methods forward loading and error display to BaseView.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_completed;

import errors.ErrorDisplayBuilder;

import mvp.BaseView;
import io.reactivex.Observable;

public interface TrainingProgramCompletedView extends BaseView {

    void showProgram(TrainingProgramCompletedUiModel model);

    Observable programIdStream();

    void openNextScreen();

    Observable proceedClicks();

    Observable seeHomeClicks();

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
