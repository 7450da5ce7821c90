/*
 * Clears the session through the challenge repository and returns its Completable directly. No
 * input is needed, so the request is cast to Void and otherwise ignored.
 */
package app.challenge.usecase;

import io.reactivex.Completable;
import app.model.ChallengeRepository;
import app.usecase.ActionUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

public class ClearSession extends ActionUseCase {

    private final ChallengeRepository gateway;

    protected ClearSession(
            LinkedAccountsFragmentMembers _membersInjector,
            LinkedAccountsComponent _documentsViewComponent,
            ChallengeRepository gateway
    ) {
        super(_membersInjector, _documentsViewComponent);
        this.gateway = gateway;
    }

    @Override
    protected Completable execute(Object request) {
        // Only null passes this cast to Void; any other object throws ClassCastException.
        return build((Void) request);
    }

    protected Completable build(Void request) {
        return gateway.clearSession();
    }

}
