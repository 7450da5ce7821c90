package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import javax.inject.Provider;

public abstract class ExerciseDetailModuleViewFactory implements Provider {
  /**
   * Returns the view held by the module, passed through O5.b_2.d.
   */
  public static ExerciseDetailView provideView(ExerciseDetailModule instance) {
    return O5.b_2.d(instance.provideView());
  }
}
