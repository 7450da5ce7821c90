/*
 * Each call to create returns a fresh RemoveChallenge, with its arguments handed in order to the
 * protected constructor.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class RemoveChallengeFactory implements Provider {
    public static RemoveChallenge create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new RemoveChallenge(__injected__memembers, __injected__component, gateway);
    }
}
