package com.quabenex.presentation.scene.pto.finish_training;

import javax.inject.Provider;

/**
 * Static-only access to the module's view, passed through O5.b_2.d.
 */
public abstract class ViewProvider implements Provider {
    public static FinishTrainingView provideView(final FinishTrainingModule module) {
        return O5.b_2.d(module.provideView());
    }
}
