/*
 * Saves a user's progress on one step of a challenge. build hands the whole Params, with user,
 * challenge and step ids, to the repository and returns its Single as is. The class adds no
 * handling of its own for missing ids or failures.
 */
package app.challenge.usecase;

import io.reactivex.Single;
import app.model.ChallengeRepository;
import domain.ResultUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

public class SaveChallengeProgress extends ResultUseCase {

    private final ChallengeRepository gateway;

    protected SaveChallengeProgress(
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
        // The full request object goes to the repository, which is why its fields are public.
        return gateway.saveChallengeProgress(request);
    }

    public static class Params {

        /**
         * Public so the repository, outside this package, can read all three ids.
         */
        public final String userId;
        public final String challengeId;
        public final String stepId;

        public Params(String userId, String challengeId, String stepId) {
            this.userId = userId;
            this.challengeId = challengeId;
            this.stepId = stepId;
        }
    }

}
