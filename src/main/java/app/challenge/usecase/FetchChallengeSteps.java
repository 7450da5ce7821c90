/*
 * Fetches the steps of one challenge. build passes the entire Params object, not just its id, to
 * the repository and returns the raw Single as is.
 */
package app.challenge.usecase;

import io.reactivex.Single;
import app.model.ChallengeRepository;
import domain.ResultUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

public class FetchChallengeSteps extends ResultUseCase {

    private final ChallengeRepository gateway;

    protected FetchChallengeSteps(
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
        // The whole request object goes to the repository, which is why challengeId below is
        // public.
        return gateway.getChallengeSteps(request);
    }


    public static class Params {

        /**
         * Public so that code outside this package holding the Params can read the id.
         */
        public final String challengeId;

        public Params(String challengeId) {
            this.challengeId = challengeId;
        }
    }

}
