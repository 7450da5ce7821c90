/*
 * Declares the one injection entry point for the training summary fragment.
 */
package com.quabenex.presentation.scene.pto.training_summary;

interface TrainingSummaryComponent {
    void inject(TrainingSummaryFragment fragment);
}
