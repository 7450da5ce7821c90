/*
 * Only the static proxy is used; it returns the module's view and throws NullPointerException if
 * that view is null.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_completed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class TrainingProgramCompletedViewFactory implements Factory<TrainingProgramCompletedView> {

    public static TrainingProgramCompletedView proxyProvideView(TrainingProgramCompletedModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideView());
    }

}
