/*
 * Creates a new FetchChallengeSteps per call to create, passing the superclass arguments and
 * repository straight to the protected constructor.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class FetchChallengeStepsFactory implements Provider {
    public static FetchChallengeSteps create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new FetchChallengeSteps(__injected__memembers, __injected__component, gateway);
    }
}
