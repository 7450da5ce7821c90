/*
 * Creates a new SaveChallengeChoice per call to create, forwarding the three arguments to the
 * protected constructor in the same order.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class SaveChallengeChoiceFactory implements Provider {
    public static SaveChallengeChoice create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new SaveChallengeChoice(__injected__memembers, __injected__component, gateway);
    }
}
