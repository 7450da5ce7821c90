/*
 * Writes the given presenter into the fragment's package-private presenter field. The component's
 * inject path passes a newly built presenter, and the fragment then treats itself as injected.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_half_completed;

import dagger.MembersInjector;

public abstract class TrainingProgramHalfCompletedFragment_MembersInjector implements MembersInjector<TrainingProgramHalfCompletedFragment> {
    public static void injectPresenter(TrainingProgramHalfCompletedFragment trainingProgramHalfCompletedFragment, TrainingProgramHalfCompletedPresenter trainingProgramHalfCompletedPresenter) {
        trainingProgramHalfCompletedFragment.presenter = trainingProgramHalfCompletedPresenter;
    }
}
