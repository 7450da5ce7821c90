/*
 * Holds the view and Context a component needs for one fragment; the fragment passes itself as the
 * view and its own context when it builds the component.
 */
package com.quabenex.presentation.scene.training_program.list;

import android.content.Context;


public class TrainingProgramListModule {
    private final TrainingProgramListView view;
    private final Context context;

    TrainingProgramListModule(TrainingProgramListView view, Context context) {
        this.view = view;
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    TrainingProgramListView getView() {
        return view;
    }
}
