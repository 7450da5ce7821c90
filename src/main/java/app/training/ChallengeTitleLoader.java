/*
 * Single-result use case that loads a challenge title by id from the training content repository.
 * execute casts its request to ChallengeTitleRequest and delegates to loadTitle, which subclasses
 * can override.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import io.reactivex.Single;
import app.model.TrainingContentRepo;

public class ChallengeTitleLoader extends SingleUseCase {
    
    private final TrainingContentRepo repository;

    protected ChallengeTitleLoader(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository) {
        super(handler, service);
        this.repository = repository;
    }

    @Override
    protected Single execute(Object request) {
        ChallengeTitleRequest challengeTitleRequest = (ChallengeTitleRequest) request;
        return loadTitle(challengeTitleRequest);
    }

    protected Single loadTitle(ChallengeTitleRequest request) {
        return repository.loadChallengeTitle(request.challengeId);
    }

    public static class ChallengeTitleRequest {
        /**
         * Private, yet loadTitle can read it because an enclosing class sees the private members
         * of its nested classes.
         */
        private final String challengeId;

        public ChallengeTitleRequest(String challengeId) {
            this.challengeId = challengeId;
        }
    }
}
