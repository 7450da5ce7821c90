package com.quabenex.presentation.scene.training_program.detail.training_program_completed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import navigation.Navigator;

/**
 * Supplies the view and context for one fragment. The view must be the fragment, or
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
        return new Navigator((Fragment) this.view);
    }

    TrainingProgramCompletedView provideView() {
        return this.view;
    }

}
