/*
 * Renames one challenge. build passes the challenge id and new title from Params to the repository
 * and returns its Completable unchanged.
 */
package app.challenge.usecase;

import io.reactivex.Completable;
import app.model.ChallengeRepository;
import app.usecase.ActionUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

public class UpdateChallengeTitle extends ActionUseCase {
    private final ChallengeRepository gateway;

    /**
     * Package-private, so construction is limited to this package, as UpdateChallengeTitleFactory
     * does.
     */
    UpdateChallengeTitle(LinkedAccountsFragmentMembers linkedAccountsFragmentMembers, LinkedAccountsComponent linkedAccountsComponent, ChallengeRepository gateway) {
        super(linkedAccountsFragmentMembers, linkedAccountsComponent);
        this.gateway = gateway;
    }

    @Override protected Completable execute(Object params) {
        return build((Params) params);
    }

    protected Completable build(Params params) {
        // Both values go through as given; this class does no check on an empty or null title.
        return gateway.updateChallengeTitle(params.challengeId, params.title);
    }

    public static class Params {
        final String challengeId;
        final String title;

        public Params(String challengeId, String title) {
            this.challengeId = challengeId;
            this.title = title;
        }
    }
}
