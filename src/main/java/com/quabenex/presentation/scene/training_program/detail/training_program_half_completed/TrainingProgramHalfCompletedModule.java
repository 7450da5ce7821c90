/*
 * Holds the fragment as the view, together with its context, and hands both to the generated
 * factories. provideContext feeds ContextFactory and provideView feeds the view factory, and both
 * factories reject null.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_half_completed;

import android.content.Context;

public class TrainingProgramHalfCompletedModule {
    private final TrainingProgramHalfCompletedView view;
    private final Context context;

    TrainingProgramHalfCompletedModule(TrainingProgramHalfCompletedView trainingProgramHalfCompletedView, Context context) {
        this.view = trainingProgramHalfCompletedView;
        this.context = context;
    }

    Context provideContext() {
        return this.context;
    }

    TrainingProgramHalfCompletedView provideView() {
        return this.view;
    }
}
