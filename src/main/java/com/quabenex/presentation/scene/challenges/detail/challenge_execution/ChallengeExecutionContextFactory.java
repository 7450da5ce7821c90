/*
 * Supplies the Context stored in a ChallengeExecutionModule to the component; get and the static
 * provideContext both read module.getContext() and pass it through
 * Preconditions.checkProvidedReturn before returning it.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_execution;

import android.content.Context;
import javax.inject.Provider;
import app.di3.Preconditions;

public final class ChallengeExecutionContextFactory implements Provider {
  private final ChallengeExecutionModule module;

  public ChallengeExecutionContextFactory(ChallengeExecutionModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  /**
   * The component wraps the provider made here in DoubleCheck.provider.
   */
  public static ChallengeExecutionContextFactory create(ChallengeExecutionModule module) {
    return new ChallengeExecutionContextFactory(module);
  }

  public static Context provideContext(ChallengeExecutionModule instance) {
    return Preconditions.checkProvidedReturn(instance.getContext());
  }
}
