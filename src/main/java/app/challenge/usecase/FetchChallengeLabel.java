/*
 * Looks up the label of one challenge by id and returns the repository's Single as is. The class
 * is final and its constructor package-private, so instances come only from code in this package,
 * such as FetchChallengeLabelFactory.
 */
package app.challenge.usecase;

import io.reactivex.Single;
import app.model.ChallengeRepository;
import domain.ResultUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

public final class FetchChallengeLabel extends ResultUseCase {
    private final ChallengeRepository gateway;

    FetchChallengeLabel(LinkedAccountsFragmentMembers linkedAccountsFragmentMembers, LinkedAccountsComponent linkedAccountsComponent, ChallengeRepository gateway) {
        super(linkedAccountsFragmentMembers, linkedAccountsComponent);
        this.gateway = gateway;
    }

    @Override protected Single execute(Object params) {
        // Because of this cast, a request that is not a Params fails with ClassCastException.
        return build((Params) params);
    }

    protected Single build(Params params) {
        return gateway.getChallengeLabel(params.challengeId);
    }

    public static class Params {
        final String challengeId;

        public Params(String challengeId) {
            this.challengeId = challengeId;
        }
    }
}
