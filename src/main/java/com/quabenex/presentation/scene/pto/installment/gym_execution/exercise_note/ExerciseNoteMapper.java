/*
 * Turns a loaded exercise into the note screen's model. A null exercise, a negative id or an empty
 * name makes it throw, so the presenter's load ends in its error branch.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_note;

import notes.ExerciseNoteModel;

import android.text.TextUtils;

import com.quabenex.domain.model.Exercise;

import io.reactivex.exceptions.Exceptions;

public class ExerciseNoteMapper {

    ExerciseNoteMapper() {
    }

    public ExerciseNoteModel toNoteModel(Exercise exercise) {
        if (exercise == null || exercise.id < 0 || TextUtils.isEmpty(exercise.name)) {
            Throwable throwable = new NullPointerException();
            // propagate returns an unchecked exception as it is, so this NullPointerException is
            // thrown unchanged out of the mapping step.
            throw Exceptions.propagate(throwable);
        }

        ExerciseNoteModel exerciseNoteModel = new ExerciseNoteModel();
        exerciseNoteModel.exerciseId = exercise.id;
        exerciseNoteModel.name = exercise.name;
        // A missing note becomes empty text, so the fragment's comparison and setText never see
        // null.
        exerciseNoteModel.note = exercise.note == null ? "" : exercise.note;

        return exerciseNoteModel;
    }
}
