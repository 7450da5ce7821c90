/*
 * Static setters that write the presenter and the M5.b_2 instance into the fragment's
 * package-private fields. The component's injectFragment calls both.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

import dagger.MembersInjector;

public abstract class ChallengeCompletedFragmentMembersInjector implements MembersInjector {

  public static void injectPresenter(ChallengeCompletedFragment instance, ChallengeCompletedPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPermissions(ChallengeCompletedFragment instance, M5.b_2 permissions) {
    instance.permissions = permissions;
  }
}
