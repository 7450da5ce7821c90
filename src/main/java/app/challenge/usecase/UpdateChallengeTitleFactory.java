/*
 * Creates a new UpdateChallengeTitle per call to create. This works because the factory shares a
 * package with the package-private constructor.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class UpdateChallengeTitleFactory implements Provider {
    public static UpdateChallengeTitle create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new UpdateChallengeTitle(__injected__memembers, __injected__component, gateway);
    }
}
