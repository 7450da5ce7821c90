/*
 * Every call to create returns a new FetchChallengeStreak, built by forwarding the three arguments
 * in order to its protected constructor.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class FetchChallengeStreakFactory implements Provider {
    public static FetchChallengeStreak create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new FetchChallengeStreak(__injected__memembers, __injected__component, gateway);
    }
}
