/*
 * Sets a user's number of challenge days. build passes the whole Params, with the user id and day
 * count, to the repository and returns that Single unchanged.
 */
package app.challenge.usecase;

import io.reactivex.Single;
import app.model.ChallengeRepository;
import domain.ResultUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

public class SetChallengeDays extends ResultUseCase {

    private final ChallengeRepository gateway;

    protected SetChallengeDays(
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
        // The Params object itself goes to the repository rather than its separate fields.
        return gateway.setChallengeDays(request);
    }


    public static class Params {

        public final String userId;
        /**
         * A boxed Long, so it can hold null. This class passes it on without checking its value or
         * range.
         */
        public final Long days;

        public Params(String userId, Long days) {
            this.userId = userId;
            this.days = days;
        }
    }

}
