package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import javax.inject.Provider;
import app.di3.Preconditions;

public abstract class ExerciseDetailModuleViewFactory implements Provider {
  /**
   * Returns the view held by the module, passed through Preconditions.checkProvidedReturn.
   */
  public static ExerciseDetailView provideView(ExerciseDetailModule instance) {
    return Preconditions.checkProvidedReturn(instance.provideView());
  }
}
