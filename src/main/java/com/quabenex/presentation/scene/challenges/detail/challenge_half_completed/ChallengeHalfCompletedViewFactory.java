/*
 * Static provider that returns the module's view, passed through
 * Preconditions.checkProvidedReturn.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_half_completed;

import javax.inject.Provider;
import app.di3.Preconditions;

public abstract class ChallengeHalfCompletedViewFactory implements Provider {
  public static ChallengeHalfCompletedView provideView(ChallengeHalfCompletedModule instance) {
    return Preconditions.checkProvidedReturn(instance.getView());
  }
}
