/*
 * Returns a fresh FetchChallengeProgress from every call to create, forwarding the three arguments
 * to the protected constructor in order.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class FetchChallengeProgressFactory implements Provider {
    public static FetchChallengeProgress create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new FetchChallengeProgress(__injected__memembers, __injected__component, gateway);
    }
}
