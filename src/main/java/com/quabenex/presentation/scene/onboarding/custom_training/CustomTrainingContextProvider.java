/*
 * Supplies the Context held by a CustomTrainingModule as a javax.inject Provider, reading it from
 * the module again on each get.
 */
package com.quabenex.presentation.scene.onboarding.custom_training;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CustomTrainingContextProvider implements Provider<Context> {
    private final CustomTrainingModule module;

    public CustomTrainingContextProvider(CustomTrainingModule module) {
        this.module = module;
    }

    public static CustomTrainingContextProvider create(CustomTrainingModule module) {
        return new CustomTrainingContextProvider(module);
    }

    public static Context provideContext(CustomTrainingModule instance) {
        // checkNotNullFromProvides throws NullPointerException when the module holds a null
        // context, so get never returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideContext());
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
