package com.quabenex.presentation.scene.pto.finish_training;

import android.content.Context;
import javax.inject.Provider;

/**
 * Provider that asks the module for its context on each get, with no caching of its own.
 */
public final class ContextProvider implements Provider {
    private final FinishTrainingModule module;

    public ContextProvider(final FinishTrainingModule module) {
        this.module = module;
    }

    public static ContextProvider create(final FinishTrainingModule module) {
        return new ContextProvider(module);
    }

    /**
     * Result passes through O5.b_2.d before being returned.
     */
    public static Context provideContext(final FinishTrainingModule module) {
        return O5.b_2.d(module.provideContext());
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
