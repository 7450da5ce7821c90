/*
 * Creates a FetchChallengeLabel on each call to create. This works only because the factory shares
 * the package with that class's package-private constructor.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class FetchChallengeLabelFactory implements Provider {
    public static FetchChallengeLabel create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new FetchChallengeLabel(__injected__memembers, __injected__component, gateway);
    }
}
