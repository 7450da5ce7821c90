/*
 * Provider for the main ExoPlayer: get fetches a context from the context provider and asks the
 * module to build a player with it.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import app.di3.Preconditions;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;
import javax.inject.Provider;

public final class ProvidePlayerFactory implements Provider {
  private final GymInstallmentExecutionModule module;

  private final Provider contextProvider;

  public ProvidePlayerFactory(GymInstallmentExecutionModule module,
      Provider contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
  }

  public static ProvidePlayerFactory create(GymInstallmentExecutionModule module,
      Provider contextProvider) {
      return new ProvidePlayerFactory(module, contextProvider);
  }

  public static SimpleExoPlayer providePlayer(GymInstallmentExecutionModule instance, Context context) {
    return Preconditions.checkProvidedReturn(instance.createPlayer(context));
  }

  /**
   * Each call builds a new player, because createPlayer keeps no instance; a caller that needs one
   * shared player must hold on to the one it gets.
   */
  @Override
  public SimpleExoPlayer get() {
    return providePlayer(module, (Context) contextProvider.get());
  }
}
