package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

/**
 * Static factory so callers outside the package can build the use case, whose constructor is
 * protected.
 */
public abstract class FetchChallengeListFactory implements P6.a_2 {
    public static FetchChallengeList create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new FetchChallengeList(__injected__memembers, __injected__component, gateway);
    }
}
