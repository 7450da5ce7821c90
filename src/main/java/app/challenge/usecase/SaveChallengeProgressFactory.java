/*
 * Each call to create builds a new SaveChallengeProgress by passing its arguments straight to the
 * protected constructor.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class SaveChallengeProgressFactory implements Provider {
    public static SaveChallengeProgress create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new SaveChallengeProgress(__injected__memembers, __injected__component, gateway);
    }
}
