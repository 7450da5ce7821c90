package com.quabenex.presentation.scene.challenges.detail.challenge_half_completed;

/**
 * The half-completed challenge screen's component: it fills the screen's presenter.
 */
public interface ChallengeHalfCompletedComponent {

    void inject(ChallengeHalfCompletedFragment fragment);
}
