/*
 * Supplies the Android Context held by TrainingConfigurationModule as a javax.inject Provider. The
 * component wraps it in DoubleCheck, so the context is read once and reused by every
 * SettingsFactory it creates.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements Provider<Context> {
    private final TrainingConfigurationModule module;

    public ContextFactory(final TrainingConfigurationModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    public static ContextFactory create(final TrainingConfigurationModule module) {
        return new ContextFactory(module);
    }

    public static Context provideContext(final TrainingConfigurationModule instance) {
        // Throws NullPointerException if the module holds a null context, so the problem surfaces
        // on the first get.
        return Preconditions.checkNotNullFromProvides(instance.getContext());
    }
}
