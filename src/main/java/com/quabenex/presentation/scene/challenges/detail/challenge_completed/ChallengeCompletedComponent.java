package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

/**
 * The completed-challenge screen's component: it fills the screen's presenter and permissions.
 */
public interface ChallengeCompletedComponent {

  void inject(ChallengeCompletedFragment fragment);
}
