/*
 * Constructs a new FetchChallengeHistory on each call to create, forwarding the three arguments in
 * order to its protected constructor.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class FetchChallengeHistoryFactory implements Provider {
    public static FetchChallengeHistory create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new FetchChallengeHistory(__injected__memembers, __injected__component, gateway);
    }
}
