/*
 * Holds the fragment as the note view together with its context, and hands them to the component's
 * factories for the presenter and the error mapper.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_note;

import android.content.Context;

class ExerciseNoteModule {

    private final ExerciseNoteView view;
    private final Context context;

    ExerciseNoteModule(ExerciseNoteView view, Context context) {
        this.view = view;
        this.context = context;
    }

    ExerciseNoteView provideView() {
        return view;
    }

    Context provideContext() {
        return this.context;
    }
}
