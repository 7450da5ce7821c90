/*
 * Declares the single entry point that fills a FinishTrainingFragment's injected fields.
 */
package com.quabenex.presentation.scene.pto.finish_training;

interface FinishTrainingComponent {
    void inject(FinishTrainingFragment finishTrainingFragment);
}
