package com.quabenex.presentation.scene.training_program.list;

import io.reactivex.Observable;

import errors.ErrorDisplayBuilder;

import mvp.BaseView;

/**
 * The program list screen's contract with its presenter. Loading and errors show through the
 * screen's own progress and UI-event handling unless the screen shows them otherwise.
 */
public interface TrainingProgramListView extends BaseView {

    /** Ids ({@link ProgramId}) of the programs the user taps. */
    Observable observeItemClicks();

    void showItems(TrainingProgramListData itemsViewModel);

    /** Emits each time the screen comes back to the front. */
    Observable getResumeRelay();

    /** Opens the program with this id. */
    void showMessage(String programId);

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
