/*
 * Assigns the presenter to the fragment's package-level field. The argument is cast, so any object
 * other than a note presenter throws ClassCastException.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_note;

import dagger.MembersInjector;

public abstract class ExerciseNoteMembersInjector implements MembersInjector {
  public static void injectMembers(ExerciseNoteFragment instance, Object presenter) {
    instance.presenter = (ExerciseNotePresenter) presenter;
  }
}
