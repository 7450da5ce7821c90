/*
 * Provider that hands out the context held by GymInstallmentExecutionModule; get and the static
 * provideContext both read it from the module on every call.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import app.di3.Preconditions;

import android.content.Context;
import javax.inject.Provider;

public final class ProvideContextFactory implements Provider {
  private final GymInstallmentExecutionModule module;

  public ProvideContextFactory(GymInstallmentExecutionModule module) {
      this.module = module;
  }

  public static ProvideContextFactory create(GymInstallmentExecutionModule module) {
      return new ProvideContextFactory(module);
  }

  public static Context provideContext(GymInstallmentExecutionModule instance) {
    // Preconditions.checkProvidedReturn wraps the module's context before it is handed out.
    return Preconditions.checkProvidedReturn(instance.getContext());
  }

  /**
   * Delegates to provideContext with the module given at construction.
   */
  @Override
  public Context get() {
    return provideContext(module);
  }
}
