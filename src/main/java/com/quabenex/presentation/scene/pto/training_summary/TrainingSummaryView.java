/*
 * Screen callbacks the summary presenter uses to show data, dialogs and progress, and to open the
 * next screen or a video.
 */
package com.quabenex.presentation.scene.pto.training_summary;

import mvp.BaseView;

interface TrainingSummaryView extends BaseView {
    void showSummary(TrainingSummaryModel model);
    void showDateTimePicker();
    void showNotificationDialog();
    void showFinishDialog();
    void showEnvironmentDialog();
    void showDatePromptDialog();

    void openExercise();
    void showWarmingUp();
    void openInstallment();
    void openTraining();
    void showConfirmDialog();
    void openVideo(String streamUrl);

    void showError();

    /**
     * Paired with the series updates started by downloadTraining.
     */
    void toggleOffline();
    /**
     * Shown when downloadTraining, with flag true, finds a type already set.
     */
    void showCancelDialog();
}
