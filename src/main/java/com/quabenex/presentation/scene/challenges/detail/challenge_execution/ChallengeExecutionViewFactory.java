package com.quabenex.presentation.scene.challenges.detail.challenge_execution;

import app.challenge.execution.ChallengeExecutionView;

/**
 * Supplies the module's view to the presenter, null checked.
 */
public abstract class ChallengeExecutionViewFactory implements P6.a_2 {
  public static ChallengeExecutionView provideView(ChallengeExecutionModule instance) {
    return (ChallengeExecutionView) O5.b_2.d(instance.getView());
  }
}
