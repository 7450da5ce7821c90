/*
 * Each call to create constructs a new LogoutUser, passing the three arguments in order to its
 * protected constructor.
 */
package app.challenge.usecase;

import app.model.ChallengeRepository;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class LogoutUserFactory implements Provider {
    public static LogoutUser create(LinkedAccountsFragmentMembers  __injected__memembers, LinkedAccountsComponent __injected__component, ChallengeRepository gateway) {
        return new LogoutUser(__injected__memembers, __injected__component, gateway);
    }
}
