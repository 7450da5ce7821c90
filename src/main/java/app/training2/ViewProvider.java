/*
 * Static provider that returns the module's view, failing with a NullPointerException if it is
 * null.
 */
package app.training2;

import app.inject.Provider2;
import app.di3.Preconditions;

public abstract class ViewProvider implements Provider2 {
    public static TrainingView provideView(TrainingModule trainingModule) {
        return (TrainingView)Preconditions.checkProvidedReturn(trainingModule.provideView());
    }
}
