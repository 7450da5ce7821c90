/*
 * Supplies the Android Context held by a FinishTrainingModule as a javax.inject Provider. Both
 * get() and the static provideContext read module.provideContext() on each call and pass it
 * through Preconditions.checkProvidedReturn.
 */
package com.quabenex.presentation.scene.pto.finish_training;

import android.content.Context;
import javax.inject.Provider;
import app.di3.Preconditions;

public final class ContextProvider implements Provider {
    private final FinishTrainingModule module;

    public ContextProvider(final FinishTrainingModule module) {
        this.module = module;
    }

    /**
     * Used by FinishTrainingComponentImpl.initialize; it only wraps the module and reads nothing
     * until get() runs.
     */
    public static ContextProvider create(final FinishTrainingModule module) {
        return new ContextProvider(module);
    }

    /**
     * Result passes through Preconditions.checkProvidedReturn before being returned.
     */
    public static Context provideContext(final FinishTrainingModule module) {
        return Preconditions.checkProvidedReturn(module.provideContext());
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
