package contract;

import com.quabenex.presentation.scene.challenges.detail.steps.ChallengeStepsFragment;

/**
 * The challenge steps screen's component as the screen sees it: it fills the screen's adapter,
 * presenter and permission helper.
 */
public interface ChallengeStepsFragmentMembers {

    void injectMembers(ChallengeStepsFragment instance);
}
