/*
 * providePresenter returns the module's view, not a presenter. The component passes that view as
 * the presenter's first argument, and a null view throws here.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_note;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ModulePresenterFactory implements Provider {
  public static ExerciseNoteView providePresenter(ExerciseNoteModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
