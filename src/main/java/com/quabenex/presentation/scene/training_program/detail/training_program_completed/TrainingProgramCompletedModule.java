package com.quabenex.presentation.scene.training_program.detail.training_program_completed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import navigation.Navigator;

/**
 * Supplies the view and context for one fragment. The context must be a FragmentActivity, or
 * providePermissionHelper fails on the cast.
 */
public class TrainingProgramCompletedModule {

    private final TrainingProgramCompletedView view;
    private final Context context;

    TrainingProgramCompletedModule(TrainingProgramCompletedView view, Context context) {
        this.view = view;
        this.context = context;
    }

    Context provideContext() {
        return this.context;
    }

    Navigator providePermissionHelper() {
        // A new Navigator is created on each call. The component keeps one through its scoped
        // factory.
        return new Navigator((FragmentActivity) this.context);
    }

    TrainingProgramCompletedView provideView() {
        return this.view;
    }

}
