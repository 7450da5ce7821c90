/*
 * Loads a challenge's friends: the untyped request is cast to Params and its challenge id is
 * passed to the repository. The base ResultUseCase receives the two other injected collaborators.
 */
package app.challenge.usecase;

import io.reactivex.Single;
import app.model.ChallengeRepository;
import domain.ResultUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

/**
 * Result use case that loads the other users of one challenge by id.
 */
public class FetchChallengeFriends extends ResultUseCase {

    private final ChallengeRepository gateway;

    public FetchChallengeFriends(
            LinkedAccountsFragmentMembers _membersInjector,
            LinkedAccountsComponent _documentsViewComponent,
            ChallengeRepository gateway
    ) {
        super(_membersInjector, _documentsViewComponent);
        this.gateway = gateway;
    }

    @Override
    protected Single execute(Object request) {
        // A request that is not a Params throws ClassCastException here.
        return build((Params) request);
    }

    protected Single build(Params request) {
        return gateway.getChallengeFriends(request.challengeId);
    }

    public static class Params {

        private final String challengeId;

        public Params(String challengeId) {
            this.challengeId = challengeId;
        }
    }

}
