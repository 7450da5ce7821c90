/*
 * Provider for the second ExoPlayer, wired like ProvidePlayerFactory but calling the module's
 * createSecondPlayer.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import app.di3.Preconditions;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;
import javax.inject.Provider;

public final class ProvideSecondPlayerFactory implements Provider {
  private final GymInstallmentExecutionModule module;

  private final Provider contextProvider;

  public ProvideSecondPlayerFactory(GymInstallmentExecutionModule module,
      Provider contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
  }

  public static ProvideSecondPlayerFactory create(GymInstallmentExecutionModule module,
      Provider contextProvider) {
      return new ProvideSecondPlayerFactory(module, contextProvider);
  }

  public static SimpleExoPlayer provideSecondPlayer(GymInstallmentExecutionModule instance, Context context) {
    return Preconditions.checkProvidedReturn(instance.createSecondPlayer(context));
  }

  /**
   * The context provider is asked on each call, and each call yields a new player separate from
   * any built by ProvidePlayerFactory.
   */
  @Override
  public SimpleExoPlayer get() {
    return provideSecondPlayer(module, (Context) contextProvider.get());
  }
}
