package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

public abstract class ExerciseDetailModuleViewFactory implements P6.a_2 {
  /**
   * Returns the view held by the module, passed through O5.b_2.d.
   */
  public static ExerciseDetailView provideView(ExerciseDetailModule instance) {
    return O5.b_2.d(instance.provideView());
  }
}
