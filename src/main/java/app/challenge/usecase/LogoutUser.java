/*
 * Logs the user out through the challenge repository and returns its Single unchanged. The request
 * carries no data and is cast to Void.
 */
package app.challenge.usecase;

import io.reactivex.Single;
import app.model.ChallengeRepository;
import domain.ResultUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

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
    protected Single execute(Object request) {
        // A request that is not null throws ClassCastException at this Void cast.
        return build((Void) request);
    }

    protected Single build(Void request) {
        return gateway.logout();
    }

}
