/*
 * Declares the single hook through which the challenge execution fragment receives its
 * dependencies.
 */
package app.challenge.execution;

import com.quabenex.presentation.scene.challenges.detail.challenge_execution.ChallengeExecutionFragment;

public interface ChallengeExecutionInjector {
    void inject(ChallengeExecutionFragment challengeExecutionFragment);
}
