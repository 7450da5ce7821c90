package com.quabenex.presentation.scene.training_program.detail.training_program_completed;

/**
 * The completed-program screen's component: it fills the screen's presenter and helpers.
 */
public interface TrainingProgramCompletedComponent {

    void inject(TrainingProgramCompletedFragment fragment);
}
