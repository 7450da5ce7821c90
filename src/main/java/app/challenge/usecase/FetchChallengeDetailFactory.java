/*
 * Returns a new FetchChallengeDetail from every call to create, passing the superclass arguments
 * and repository unchanged to the protected constructor.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class FetchChallengeDetailFactory implements Provider {
    public static FetchChallengeDetail create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new FetchChallengeDetail(__injected__memembers, __injected__component, gateway);
    }
}
