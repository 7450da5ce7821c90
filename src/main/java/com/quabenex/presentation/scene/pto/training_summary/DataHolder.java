/*
 * Immutable holder carrying one TrainingLocation reference, set once at construction.
 */
package com.quabenex.presentation.scene.pto.training_summary;

class DataHolder {
    final TrainingLocation payload;

    DataHolder(TrainingLocation payload) {
        this.payload = payload;
    }
}
