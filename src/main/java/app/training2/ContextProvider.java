/*
 * Provider that returns the module's Context. The static provideContext lets the component call it
 * without an instance, and a null from the module fails with a NullPointerException.
 */
package app.training2;

import android.content.Context;

import app.inject.Provider2;
import app.di3.Preconditions;

public final class ContextProvider implements Provider2 {
    private final TrainingModule module;

    public ContextProvider(TrainingModule trainingModule) {
        this.module = trainingModule;
    }

    public static ContextProvider create(TrainingModule trainingModule) {
        return new ContextProvider(trainingModule);
    }

    public static Context provideContext(TrainingModule trainingModule) {
        // The checked value is cast back to Context, because the check is generic and the provider
        // interface is untyped.
        return (Context)Preconditions.checkProvidedReturn(trainingModule.provideContext());
    }

    @Override
    public Context get() {
        return provideContext(this.module);
    }
}
