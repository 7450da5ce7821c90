/*
 * Records that a challenge was joined. build loads the challenge, then passes its title, day count
 * and the current time in milliseconds to GuestAuthRepo.onChallengeJoined. onErrorComplete turns a
 * failure of that call into completion, but a failure of the challenge lookup still reaches the
 * caller.
 */
package app.challenge.usecase;

import io.reactivex.Completable;
import app.model.ChallengeRepository;
import app.model.GuestAuthRepo;
import app.usecase.ActionUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

public class JoinChallenge extends ActionUseCase {

    private final ChallengeRepository gateway;
    private final GuestAuthRepo otherGateway;

    protected JoinChallenge(
            LinkedAccountsFragmentMembers _membersInjector,
            LinkedAccountsComponent _documentsViewComponent,
            ChallengeRepository gateway,
            GuestAuthRepo otherGateway
    ) {
        super(_membersInjector, _documentsViewComponent);
        this.gateway = gateway;
        this.otherGateway = otherGateway;
    }

    @Override
    protected Completable execute(Object request) {
        return build((Params) request);
    }

    protected Completable build(Params request) {
        // System.currentTimeMillis is read inside the lambda, when the challenge arrives, not when
        // build is called.
        return gateway.getChallenge(request.challengeId).flatMapCompletable(challenge ->
                otherGateway.onChallengeJoined(challenge.title, challenge.days, System.currentTimeMillis()).onErrorComplete());
    }



    public static class Params {

        private final String challengeId;

        public Params(String challengeId) {
            this.challengeId = challengeId;
        }
    }

}
