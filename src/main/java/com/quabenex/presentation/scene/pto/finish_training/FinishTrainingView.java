/*
 * Screen contract that adds a summary display to BaseView.
 */
package com.quabenex.presentation.scene.pto.finish_training;

import mvp.BaseView;

interface FinishTrainingView extends BaseView {
    void showSummary(FinishTrainingViewModel viewModel);
}
