package com.quabenex.presentation.scene.challenges.detail.challenge_execution;

/**
 * The challenge execution screen's component: it fills the screen's presenter.
 */
public interface ChallengeExecutionComponent {

    void inject(ChallengeExecutionFragment fragment);
}
