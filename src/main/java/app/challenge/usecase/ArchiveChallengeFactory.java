/*
 * Each call to create returns a new ArchiveChallenge, passing the three arguments in order to its
 * protected constructor, which this class can reach through the shared package.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class ArchiveChallengeFactory implements Provider {
    public static ArchiveChallenge create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new ArchiveChallenge(__injected__memembers, __injected__component, gateway);
    }
}
