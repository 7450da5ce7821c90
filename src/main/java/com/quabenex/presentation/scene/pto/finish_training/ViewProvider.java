package com.quabenex.presentation.scene.pto.finish_training;

import javax.inject.Provider;
import app.di3.Preconditions;

/**
 * Static-only access to the module's view, passed through Preconditions.checkProvidedReturn.
 */
public abstract class ViewProvider implements Provider {
    public static FinishTrainingView provideView(final FinishTrainingModule module) {
        return Preconditions.checkProvidedReturn(module.provideView());
    }
}
