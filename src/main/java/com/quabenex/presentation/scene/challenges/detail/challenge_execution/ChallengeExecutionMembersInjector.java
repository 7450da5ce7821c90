/*
 * Sets the fragment's package-private presenter field; DaggerChallengeExecutionComponent calls
 * injectPresenter with a newly built presenter on every inject.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_execution;

import app.challenge.execution.ChallengeExecutionPresenter;
import dagger.MembersInjector;

public abstract class ChallengeExecutionMembersInjector implements MembersInjector {
  public static void injectPresenter(ChallengeExecutionFragment instance,
      ChallengeExecutionPresenter presenter) {
    instance.presenter = presenter;
  }
}
