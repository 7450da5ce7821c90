/*
 * Returns a new SetChallengeDays from each call to create, forwarding the three arguments to its
 * protected constructor.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class SetChallengeDaysFactory implements Provider {
    public static SetChallengeDays create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new SetChallengeDays(__injected__memembers, __injected__component, gateway);
    }
}
