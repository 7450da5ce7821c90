/*
 * Removes one challenge. build passes the id from Params to the repository and returns its
 * Completable, adding no retry or error handling.
 */
package app.challenge.usecase;

import io.reactivex.Completable;
import app.model.ChallengeRepository;
import app.usecase.ActionUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

public class RemoveChallenge extends ActionUseCase {

    private final ChallengeRepository gateway;

    protected RemoveChallenge(
            LinkedAccountsFragmentMembers _membersInjector,
            LinkedAccountsComponent _documentsViewComponent,
            ChallengeRepository gateway
    ) {
        super(_membersInjector, _documentsViewComponent);
        this.gateway = gateway;
    }

    @Override
    protected Completable execute(Object request) {
        // The cast fails with ClassCastException for any request that is not a Params.
        return build((Params) request);
    }

    protected Completable build(Params request) {
        return gateway.removeChallenge(request.challengeId);
    }



    public static class Params {

        private final String challengeId;

        public Params(String challengeId) {
            this.challengeId = challengeId;
        }
    }

}
