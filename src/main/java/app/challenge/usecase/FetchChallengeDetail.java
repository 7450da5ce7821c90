/*
 * Loads the detail of one challenge by id and returns the repository's Single as is. The Single is
 * a raw type, so callers must cast the emitted value themselves.
 */
package app.challenge.usecase;

import io.reactivex.Single;
import app.model.ChallengeRepository;
import domain.ResultUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

public class FetchChallengeDetail extends ResultUseCase {

    private final ChallengeRepository gateway;

    protected FetchChallengeDetail(
            LinkedAccountsFragmentMembers _membersInjector,
            LinkedAccountsComponent _documentsViewComponent,
            ChallengeRepository gateway
    ) {
        super(_membersInjector, _documentsViewComponent);
        this.gateway = gateway;
    }

    @Override
    protected Single execute(Object request) {
        // The cast rejects any request other than a Params with ClassCastException, before the
        // repository is called.
        return build((Params) request);
    }

    protected Single build(Params request) {
        return gateway.getChallengeDetail(request.challengeId);
    }



    public static class Params {

        private final String challengeId;

        public Params(String challengeId) {
            this.challengeId = challengeId;
        }
    }

}
