/*
 * Supplies the module's view to the component when it builds a presenter. provideView throws
 * NullPointerException if the module holds a null view, so a missing view fails during injection.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ViewFactory implements Provider<TrainingConfigurationView> {

    public static TrainingConfigurationView provideView(final TrainingConfigurationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideView());
    }
}
