/*
 * Starts a challenge and then reports the start. andThen subscribes to the lookup only after
 * startChallenge completes, so the report uses the challenge as stored after the start. The title
 * and day count go to GuestAuthRepo.onChallengeStarted, whose failure is turned into completion.
 * Failures of the start or the lookup still reach the caller.
 */
package app.challenge.usecase;

import io.reactivex.Completable;
import app.model.ChallengeRepository;
import app.model.GuestAuthRepo;
import app.usecase.ActionUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

public class StartChallenge extends ActionUseCase {

    private final ChallengeRepository gateway;
    private final GuestAuthRepo otherGateway;

    protected StartChallenge(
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
        // getChallenge is called while build assembles the chain, but its Single is subscribed
        // only after startChallenge completes; if the start fails, the lookup is never subscribed.
        return gateway.startChallenge(request.challengeId).andThen(
                gateway.getChallenge(request.challengeId).flatMapCompletable(challenge ->
                        otherGateway.onChallengeStarted(challenge.title, challenge.days).onErrorComplete())
        );
    }



    public static class Params {

        public final String challengeId;

        public Params(String challengeId) {
            this.challengeId = challengeId;
        }
    }

}
