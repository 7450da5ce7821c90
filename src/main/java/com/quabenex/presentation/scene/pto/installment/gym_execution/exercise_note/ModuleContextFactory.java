/*
 * Returns the module's context on each get call and throws NullPointerException if the module
 * returns null. The component wraps this provider so the lookup happens only once.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_note;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModuleContextFactory implements Provider {
  private final ExerciseNoteModule module;

  public ModuleContextFactory(ExerciseNoteModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ModuleContextFactory create(ExerciseNoteModule module) {
    return new ModuleContextFactory(module);
  }

  public static Context provideContext(ExerciseNoteModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
