package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

/**
 * Static factory that builds UpdateChallengeTitle from outside its package.
 */
public abstract class UpdateChallengeTitleFactory implements P6.a_2 {
    public static UpdateChallengeTitle create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new UpdateChallengeTitle(__injected__memembers, __injected__component, gateway);
    }
}
