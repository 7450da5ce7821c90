/*
 * Returns a new MarkChallengeDone from every call to create, forwarding the superclass arguments
 * and repository unchanged to the protected constructor.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class MarkChallengeDoneFactory implements Provider {
    public static MarkChallengeDone create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new MarkChallengeDone(__injected__memembers, __injected__component, gateway);
    }
}
