/*
 * Wraps one TrainingLocation in a final field, and the constructor is public.
 */
package com.quabenex.presentation.scene.pto.training_summary;

class DataWrapper {
    final TrainingLocation payload;

    public DataWrapper(TrainingLocation payload) {
        this.payload = payload;
    }
}
