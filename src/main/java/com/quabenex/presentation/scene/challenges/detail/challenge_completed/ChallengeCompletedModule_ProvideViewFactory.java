/*
 * Only the static form is used. The component calls provideView directly when it builds the
 * presenter.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

import javax.inject.Provider;
import app.di3.Preconditions;

public abstract class ChallengeCompletedModule_ProvideViewFactory
  implements Provider {
  public static ChallengeCompletedView provideView(ChallengeCompletedModule instance) {
    return Preconditions.checkProvidedReturn(instance.provideView());
  }
}
