package com.quabenex.presentation.scene.challenges.detail.challenge_execution;

import app.challenge.execution.ChallengeExecutionView;
import javax.inject.Provider;

/**
 * Supplies the module's view to the presenter, null checked.
 */
public abstract class ChallengeExecutionViewFactory implements Provider {
  public static ChallengeExecutionView provideView(ChallengeExecutionModule instance) {
    return (ChallengeExecutionView) O5.b_2.d(instance.getView());
  }
}
