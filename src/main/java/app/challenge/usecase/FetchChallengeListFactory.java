/*
 * Each call to create returns a new FetchChallengeList, with its arguments passed unchanged to the
 * protected constructor.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class FetchChallengeListFactory implements Provider {
    public static FetchChallengeList create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new FetchChallengeList(__injected__memembers, __injected__component, gateway);
    }
}
