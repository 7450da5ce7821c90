package com.quabenex.presentation.scene.training_program.detail.steps;

/**
 * The program steps screen's component: it fills the screen's adapter and presenter.
 */
public interface FragmentComponent {

    void inject(TrainingProgramStepsFragment fragment);
}
