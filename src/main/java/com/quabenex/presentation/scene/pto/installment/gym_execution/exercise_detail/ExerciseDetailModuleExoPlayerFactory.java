/*
 * Provider that builds a SimpleExoPlayer through the module. It reads the context from a separate
 * provider on each get rather than at construction time, so the player's context is whatever that
 * provider supplies.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;
import javax.inject.Provider;
import app.di3.Preconditions;

public final class ExerciseDetailModuleExoPlayerFactory implements Provider {
  private final ExerciseDetailModule module;

  private final Provider contextProvider;

  public ExerciseDetailModuleExoPlayerFactory(ExerciseDetailModule module,
      Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SimpleExoPlayer get() {
    // Each call asks the module for a fresh player. The cast assumes the context provider yields a
    // Context.
    return provideExoPlayer(module, (Context) contextProvider.get());
  }

  public static ExerciseDetailModuleExoPlayerFactory create(ExerciseDetailModule module,
      Provider contextProvider) {
    return new ExerciseDetailModuleExoPlayerFactory(module, contextProvider);
  }

  public static SimpleExoPlayer provideExoPlayer(ExerciseDetailModule instance,
      Context context) {
    return Preconditions.checkProvidedReturn(instance.provideExoPlayer(context));
  }
}
