/*
 * Holds the view and the Android Context handed to the configuration graph. ViewFactory and
 * ContextFactory read them through provideView and getContext, and both factories reject null
 * values.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import android.content.Context;

public class TrainingConfigurationModule {
    private final TrainingConfigurationView view;
    private final Context context;

    TrainingConfigurationModule(final TrainingConfigurationView view, final Context context) {
        this.view = view;
        this.context = context;
    }

    TrainingConfigurationView provideView() {
        return view;
    }

    Context getContext() {
        return context;
    }
}
