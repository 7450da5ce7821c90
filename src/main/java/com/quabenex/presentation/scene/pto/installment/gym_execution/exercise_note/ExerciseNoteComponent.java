/*
 * Injection entry point the note fragment calls to receive its presenter.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_note;

interface ExerciseNoteComponent {

    void inject(ExerciseNoteFragment exerciseNoteFragment);
}
