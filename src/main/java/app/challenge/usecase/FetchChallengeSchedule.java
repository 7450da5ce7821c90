/*
 * Loads one challenge through the repository's getChallenge call, using the id from Params, and
 * returns that Single without changing it.
 */
package app.challenge.usecase;

import io.reactivex.Single;
import app.model.ChallengeRepository;
import domain.ResultUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

public class FetchChallengeSchedule extends ResultUseCase {

    private final ChallengeRepository gateway;

    protected FetchChallengeSchedule(
            LinkedAccountsFragmentMembers _membersInjector,
            LinkedAccountsComponent _documentsViewComponent,
            ChallengeRepository gateway
    ) {
        super(_membersInjector, _documentsViewComponent);
        this.gateway = gateway;
    }

    @Override
    protected Single execute(Object request) {
        // A request that is not a Params throws ClassCastException here, before any lookup runs.
        return build((Params) request);
    }

    protected Single build(Params request) {
        return gateway.getChallenge(request.challengeId);
    }



    public static class Params {

        private final String challengeId;

        public Params(String challengeId) {
            this.challengeId = challengeId;
        }
    }

}
