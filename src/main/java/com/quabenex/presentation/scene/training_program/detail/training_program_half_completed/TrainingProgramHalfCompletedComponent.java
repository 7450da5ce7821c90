package com.quabenex.presentation.scene.training_program.detail.training_program_half_completed;

/**
 * The half-completed program screen's component: it fills the screen's presenter.
 */
public interface TrainingProgramHalfCompletedComponent {

    void inject(TrainingProgramHalfCompletedFragment fragment);
}
