/*
 * Supplies the screen module's Context to the Dagger component. Both get() and the static
 * provideContext call the module's provideContext and throw a NullPointerException when it returns
 * null. The component wraps one instance in DoubleCheck, so the context is read only once per
 * component.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_half_completed;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements Provider {
    private final TrainingProgramHalfCompletedModule module;

    public ContextFactory(TrainingProgramHalfCompletedModule trainingProgramHalfCompletedModule) {
        this.module = trainingProgramHalfCompletedModule;
    }

    public static ContextFactory create(TrainingProgramHalfCompletedModule trainingProgramHalfCompletedModule) {
        return new ContextFactory(trainingProgramHalfCompletedModule);
    }

    public static Context provideContext(TrainingProgramHalfCompletedModule trainingProgramHalfCompletedModule) {
        return (Context) Preconditions.checkNotNullFromProvides(trainingProgramHalfCompletedModule.provideContext());
    }

    @Override
    public Context get() {
        return provideContext(this.module);
    }
}
