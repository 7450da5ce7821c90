/*
 * Sets the fragment's package-private presenter field, giving the injecting component access
 * without a setter on the fragment.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_half_completed;

import dagger.MembersInjector;

public abstract class ChallengeHalfCompletedMembersInjector implements MembersInjector {
  public static void injectPresenter(ChallengeHalfCompletedFragment instance,
      ChallengeHalfCompletedPresenter presenter) {
    instance.presenter = presenter;
  }
}
