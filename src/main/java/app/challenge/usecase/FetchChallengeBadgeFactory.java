/*
 * Each call to create constructs a new FetchChallengeBadge, handing its three arguments in order
 * to the protected constructor, which is reachable from this package.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class FetchChallengeBadgeFactory implements Provider {
    public static FetchChallengeBadge create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new FetchChallengeBadge(__injected__memembers, __injected__component, gateway);
    }
}
