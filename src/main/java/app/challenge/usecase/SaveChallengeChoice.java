/*
 * Saves a user's challenge choice. build passes the whole Params, holding the user id and the
 * chosen value, to the repository and returns the resulting Single unchanged.
 */
package app.challenge.usecase;

import io.reactivex.Single;
import app.model.ChallengeRepository;
import domain.ResultUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

public class SaveChallengeChoice extends ResultUseCase {

    private final ChallengeRepository gateway;

    protected SaveChallengeChoice(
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
        // The repository gets the Params object itself, so it reads the public fields below.
        return gateway.saveChallengeChoice(request);
    }


    public static class Params {

        /**
         * Public so both values remain readable after the object is passed outside this package.
         */
        public final String userId;
        public final String choice;

        public Params(String userId, String choice) {
            this.userId = userId;
            this.choice = choice;
        }
    }

}
