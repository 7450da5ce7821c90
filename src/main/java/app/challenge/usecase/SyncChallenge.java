package app.challenge.usecase;

import X5.t_2;
import app.model.ChallengeRepository;
import domain.ResultUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

/**
 * Result use case that syncs one challenge for a user.
 */
public class SyncChallenge extends ResultUseCase {

    private final ChallengeRepository gateway;

    protected SyncChallenge(
            LinkedAccountsFragmentMembers _membersInjector,
            LinkedAccountsComponent _documentsViewComponent,
            ChallengeRepository gateway
    ) {
        super(_membersInjector, _documentsViewComponent);
        this.gateway = gateway;
    }

    @Override
    protected t_2 execute(Object request) {
        return build((Params) request);
    }

    protected t_2 build(Params request) {
        // The whole Params object goes to the repository, so its public fields are read there.
        return gateway.syncChallenge(request);
    }


    /**
     * Holds user id and challenge id for the sync.
     */
    public static class Params {

        public final String userId;
        public final String challengeId;

        public Params(String userId, String challengeId) {
            this.userId = userId;
            this.challengeId = challengeId;
        }
    }

}
