/*
 * Builds a new StartChallenge on each call to create, passing the superclass arguments, the
 * challenge repository and the GuestAuthRepo in that order to the protected constructor.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.model.GuestAuthRepo;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class StartChallengeFactory implements Provider {
    public static StartChallenge create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway, GuestAuthRepo otherGateway) {
        return new StartChallenge(__injected__memembers, __injected__component, gateway, otherGateway);
    }
}
