package com.quabenex.presentation.scene.pto.training_summary;

import mvp.BaseView;

/**
 * Screen callbacks; open methods navigate to the next step once progress is selected.
 */
interface TrainingSummaryView extends BaseView {
    void showSummary(TrainingSummaryModel model);
    void showAccessGranted();
    void showAccessDenied();
    void showNoTraining();
    void showNoEnvironmentType();
    void showTrainingNotReady();

    void openGymActions();
    void openGymAnimated();
    void openHomeActions();
    void openTrainingPlayer();
    void showLocked();
    void showStreamUrl(String streamUrl);

    /**
     * Paired with the series updates started by loadTraining and onSeriesChanged.
     */
    void hideLoading();
    void onSeriesUpdated();
    void onSeriesUnchanged();
}
