package com.quabenex.presentation.scene.challenges.detail.challenge_execution;

import app.challenge.execution.ChallengeExecutionPresenter;

/**
 * Assigns the injected presenter straight into the fragment field.
 */
public abstract class ChallengeExecutionMembersInjector implements N5.a_2 {
  public static void injectPresenter(ChallengeExecutionFragment instance,
      ChallengeExecutionPresenter presenter) {
    instance.presenter = presenter;
  }
}
