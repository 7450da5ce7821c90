package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

/**
 * Static factory that builds FetchProfile, whose constructor is protected.
 */
public abstract class FetchProfileFactory implements P6.a_2 {
    public static FetchProfile create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new FetchProfile(__injected__memembers, __injected__component, gateway);
    }
}
