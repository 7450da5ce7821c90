package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

/**
 * Static factory that builds FetchChallengeLabel from outside its package.
 */
public abstract class FetchChallengeLabelFactory implements P6.a_2 {
    public static FetchChallengeLabel create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new FetchChallengeLabel(__injected__memembers, __injected__component, gateway);
    }
}
