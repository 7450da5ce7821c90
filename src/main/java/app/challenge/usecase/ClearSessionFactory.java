/*
 * Returns a fresh ClearSession from each call to create, passing its arguments straight to the
 * protected constructor, which is reachable because both classes share a package.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class ClearSessionFactory implements Provider {
    public static ClearSession create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new ClearSession(__injected__memembers, __injected__component, gateway);
    }
}
