/*
 * Creates a new ClaimChallengeReward on every call to create, forwarding the two superclass
 * arguments and the challenge repository unchanged to its protected constructor.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class ClaimChallengeRewardFactory implements Provider {
    public static ClaimChallengeReward create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new ClaimChallengeReward(__injected__memembers, __injected__component, gateway);
    }
}
