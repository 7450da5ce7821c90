package com.quabenex.presentation.scene.training_program.list;

/**
 * The program list screen's component: it fills the screen's adapter and presenter.
 */
public interface ScreenComponent {

    void inject(TrainingProgramListFragment fragment);
}
