/*
 * Fetches a user's progress in one challenge. Unlike the single-id use cases here, build hands the
 * whole Params object, carrying both the user and challenge ids, to the repository.
 */
package app.challenge.usecase;

import io.reactivex.Single;
import app.model.ChallengeRepository;
import domain.ResultUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

public class FetchChallengeProgress extends ResultUseCase {

    private final ChallengeRepository gateway;

    protected FetchChallengeProgress(
            LinkedAccountsFragmentMembers _membersInjector,
            LinkedAccountsComponent _documentsViewComponent,
            ChallengeRepository gateway
    ) {
        super(_membersInjector, _documentsViewComponent);
        this.gateway = gateway;
    }

    @Override
    protected Single execute(Object request) {
        return build((Params) request);
    }

    protected Single build(Params request) {
        // The repository receives the Params itself, so it reads the ids from the public fields
        // below.
        return gateway.getChallengeProgress(request);
    }


    public static class Params {

        /**
         * Public, so these fields stay readable once the object leaves this package.
         */
        public final String userId;
        public final String challengeId;

        public Params(String userId, String challengeId) {
            this.userId = userId;
            this.challengeId = challengeId;
        }
    }

}
