/*
 * Fetches the service from a CustomTrainingModule for the component, turning a null service into a
 * NullPointerException through dagger's checkNotNullFromProvides.
 */
package com.quabenex.presentation.scene.onboarding.custom_training;

import customtraining.CustomTrainingService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class CustomTrainingServiceProvider implements Provider<CustomTrainingService> {
    public static CustomTrainingService provideService(CustomTrainingModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideService());
    }
}
