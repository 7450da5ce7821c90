/*
 * Supplies the module's Context as a Provider. The component wraps create(module) in
 * DoubleCheck.provider, and each get() goes through provideContext, so the module's context() is
 * read when asked for and not at construction.
 */
package com.quabenex.presentation.scene.pto.training_summary;

import app.di3.Preconditions;

import android.content.Context;
import javax.inject.Provider;

public final class TrainingSummaryModule_ProvideContextFactory implements Provider {
  private final TrainingSummaryModule module;

  public TrainingSummaryModule_ProvideContextFactory(TrainingSummaryModule module) {
    this.module = module;
  }

  public static TrainingSummaryModule_ProvideContextFactory create(TrainingSummaryModule module) {
    return new TrainingSummaryModule_ProvideContextFactory(module);
  }

  /**
   * The context from the module goes through Preconditions.checkProvidedReturn before it is returned.
   */
  public static Context provideContext(TrainingSummaryModule instance) {
    return Preconditions.checkProvidedReturn(instance.context());
  }

  /**
   * Delegates to the static method so that both ways in apply the same check.
   */
  @Override
  public Context get() {
    return provideContext(module);
  }
}
