package app.challenge.usecase;

import X5.t_2;
import app.model.ChallengeRepository;
import domain.ResultUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

/**
 * Result use case that logs the user out; it takes no input.
 */
public class LogoutUser extends ResultUseCase {

    private final ChallengeRepository gateway;

    protected LogoutUser(
            LinkedAccountsFragmentMembers _membersInjector,
            LinkedAccountsComponent _documentsViewComponent,
            ChallengeRepository gateway
    ) {
        super(_membersInjector, _documentsViewComponent);
        this.gateway = gateway;
    }

    @Override
    protected t_2 execute(Object request) {
        // Callers pass null as the request, which the Void cast accepts.
        return build((Void) request);
    }

    protected t_2 build(Void request) {
        return gateway.logout();
    }

}
