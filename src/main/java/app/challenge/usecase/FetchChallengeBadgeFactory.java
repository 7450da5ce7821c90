package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

/**
 * Static factory that builds FetchChallengeBadge, whose constructor is protected.
 */
public abstract class FetchChallengeBadgeFactory implements P6.a_2 {
    public static FetchChallengeBadge create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new FetchChallengeBadge(__injected__memembers, __injected__component, gateway);
    }
}
