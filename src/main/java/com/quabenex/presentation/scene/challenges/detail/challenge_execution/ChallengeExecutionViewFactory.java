/*
 * Returns the module's view, checked by Preconditions.checkProvidedReturn; the component passes it
 * as the view argument when constructing ChallengeExecutionPresenter.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_execution;

import app.challenge.execution.ChallengeExecutionView;
import javax.inject.Provider;
import app.di3.Preconditions;

public abstract class ChallengeExecutionViewFactory implements Provider {
  public static ChallengeExecutionView provideView(ChallengeExecutionModule instance) {
    return Preconditions.checkProvidedReturn(instance.getView());
  }
}
