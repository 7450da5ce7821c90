/*
 * Each call to create builds a new FetchChallengeSummary, handing its arguments unchanged to the
 * protected constructor from within the same package.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class FetchChallengeSummaryFactory implements Provider {
    public static FetchChallengeSummary create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new FetchChallengeSummary(__injected__memembers, __injected__component, gateway);
    }
}
