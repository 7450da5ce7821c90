/*
 * Provides a Navigator for the finish-training fragment by passing module.provideHelper's result
 * through Preconditions.checkProvidedReturn.
 */
package com.quabenex.presentation.scene.pto.finish_training;

import navigation.Navigator;
import javax.inject.Provider;
import app.di3.Preconditions;

public final class FragmentWrapperProvider implements Provider {
    private final FinishTrainingModule module;

    public FragmentWrapperProvider(final FinishTrainingModule module) {
        this.module = module;
    }

    public static FragmentWrapperProvider create(final FinishTrainingModule module) {
        return new FragmentWrapperProvider(module);
    }

    /**
     * Result of the module call passes through Preconditions.checkProvidedReturn before being returned.
     */
    public static Navigator provideHelper(final FinishTrainingModule module) {
        return Preconditions.checkProvidedReturn(module.provideHelper());
    }

    /**
     * Each call reaches module.provideHelper, which builds a new Navigator;
     * FinishTrainingComponentImpl wraps this provider with DoubleCheck.provider.
     */
    @Override
    public Navigator get() {
        return provideHelper(module);
    }
}
