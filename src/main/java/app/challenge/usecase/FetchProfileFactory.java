/*
 * Returns a new FetchProfile from each call to create, forwarding its arguments to the protected
 * constructor.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class FetchProfileFactory implements Provider {
    public static FetchProfile create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new FetchProfile(__injected__memembers, __injected__component, gateway);
    }
}
