package com.quabenex.presentation.scene.challenges.detail.challenge_half_completed;

/**
 * Assigns the injected presenter straight into the fragment field.
 */
public abstract class ChallengeHalfCompletedMembersInjector implements N5.a_2 {
  public static void injectPresenter(ChallengeHalfCompletedFragment instance,
      ChallengeHalfCompletedPresenter presenter) {
    instance.presenter = presenter;
  }
}
