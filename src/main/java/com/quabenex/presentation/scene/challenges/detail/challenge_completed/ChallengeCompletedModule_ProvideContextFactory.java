/*
 * Adapts ChallengeCompletedModule.provideContext to a Provider, so the component can request the
 * context whenever it needs one.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

import android.content.Context;
import javax.inject.Provider;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

/**
 * This factory returns the module's context wrapped in Preconditions.checkProvidedReturn, and the component caches it
 * through DoubleCheck.provider.
 */
public final class ChallengeCompletedModule_ProvideContextFactory
  implements Provider {
  private final ChallengeCompletedModule module;

  public ChallengeCompletedModule_ProvideContextFactory(ChallengeCompletedModule module) {
    this.module = module;
  }

  /**
   * Each get asks the module again. Only the DoubleCheck wrapper added in the component's
   * initialize keeps one value.
   */
  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ChallengeCompletedModule_ProvideContextFactory create(ChallengeCompletedModule module) {
    return new ChallengeCompletedModule_ProvideContextFactory(module);
  }

  /**
   * The static form lets callers use the module directly without creating a factory instance.
   */
  public static Context provideContext(ChallengeCompletedModule instance) {
    return Preconditions.checkProvidedReturn(instance.provideContext());
  }
}
