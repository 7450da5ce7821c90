/*
 * Returns the module's view for the presenter and throws a NullPointerException if the module
 * holds null. The component calls this static method directly, once for each presenter it builds.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_half_completed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class TrainingProgramHalfCompletedModule_ProvideViewFactory implements Provider {
    public static TrainingProgramHalfCompletedView provideView(TrainingProgramHalfCompletedModule trainingProgramHalfCompletedModule) {
        return (TrainingProgramHalfCompletedView) Preconditions.checkNotNullFromProvides(trainingProgramHalfCompletedModule.provideView());
    }
}
