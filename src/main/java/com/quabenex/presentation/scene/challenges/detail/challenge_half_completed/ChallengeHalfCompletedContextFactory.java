/*
 * Supplies the Context stored in a ChallengeHalfCompletedModule; get delegates to the static
 * provideContext, which returns module.getContext() through Preconditions.checkProvidedReturn, and
 * create builds such a provider from a module.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_half_completed;

import android.content.Context;
import javax.inject.Provider;
import app.di3.Preconditions;

public final class ChallengeHalfCompletedContextFactory implements Provider {
  private final ChallengeHalfCompletedModule module;

  public ChallengeHalfCompletedContextFactory(ChallengeHalfCompletedModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ChallengeHalfCompletedContextFactory create(ChallengeHalfCompletedModule module) {
    return new ChallengeHalfCompletedContextFactory(module);
  }

  public static Context provideContext(ChallengeHalfCompletedModule instance) {
    return Preconditions.checkProvidedReturn(instance.getContext());
  }
}
