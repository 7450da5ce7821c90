/*
 * Provider adapter whose get returns the module's stored context. It goes through a static
 * provideContext that can also be called directly.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import android.content.Context;
import javax.inject.Provider;
import app.di3.Preconditions;

public final class ExerciseDetailModuleContextFactory implements Provider {
  private final ExerciseDetailModule module;

  /**
   * Holds no state but the module, so every get returns whatever context the module was built
   * with.
   */
  public ExerciseDetailModuleContextFactory(ExerciseDetailModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ExerciseDetailModuleContextFactory create(ExerciseDetailModule module) {
    return new ExerciseDetailModuleContextFactory(module);
  }

  public static Context provideContext(ExerciseDetailModule instance) {
    // The module's context is passed through Preconditions.checkProvidedReturn before being returned.
    return Preconditions.checkProvidedReturn(instance.provideContext());
  }
}
