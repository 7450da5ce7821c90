/*
 * A location plus a mutable flag that picks downloadTraining's branch and is inverted for series
 * arguments.
 */
package com.quabenex.presentation.scene.pto.training_summary;

class TrainingSummaryRequest {
    final TrainingLocation location;

    boolean flag;

    public TrainingSummaryRequest(TrainingLocation location, boolean flag) {
        this.location = location;
        this.flag = flag;
    }
}
