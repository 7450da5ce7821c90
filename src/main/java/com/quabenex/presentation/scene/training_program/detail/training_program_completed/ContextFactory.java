/*
 * Supplies the Android Context held by TrainingProgramCompletedModule to this screen's component;
 * get, create and the static proxy all end in module.provideContext.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_completed;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ContextFactory implements Factory<Context> {

    private final TrainingProgramCompletedModule module;

    public ContextFactory(TrainingProgramCompletedModule module) {
        this.module = module;
    }

    public static ContextFactory create(TrainingProgramCompletedModule module) {
        return new ContextFactory(module);
    }

    public static Context proxyProvideContext(TrainingProgramCompletedModule instance) {
        // checkNotNullFromProvides throws a NullPointerException when provideContext returns null,
        // so a module built with a null context fails on first use.
        return Preconditions.checkNotNullFromProvides(instance.provideContext());
    }

    @Override
    public Context get() {
        return proxyProvideContext(module);
    }

}
