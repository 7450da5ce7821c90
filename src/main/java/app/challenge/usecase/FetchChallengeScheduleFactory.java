/*
 * Each call to create constructs a new FetchChallengeSchedule, handing its arguments in order to
 * the protected constructor, which is reachable from this package.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class FetchChallengeScheduleFactory implements Provider {
    public static FetchChallengeSchedule create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new FetchChallengeSchedule(__injected__memembers, __injected__component, gateway);
    }
}
