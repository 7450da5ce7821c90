package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

/**
 * The view is supplied only through the static provideView method, with no instance factory.
 */
public abstract class ChallengeCompletedModule_ProvideViewFactory
  implements P6.a_2 {
  public static ChallengeCompletedView provideView(ChallengeCompletedModule instance) {
    return (ChallengeCompletedView) O5.b_2.d(instance.provideView());
  }
}
