/*
 * Single-result use case that loads one challenge by id from the training content repository.
 * execute casts the untyped request to ChallengeRequest and delegates to loadChallenge, which a
 * subclass in this package may override.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import io.reactivex.Single;
import app.model.TrainingContentRepo;

public final class ChallengeLoader extends SingleUseCase {
    
    private final TrainingContentRepo repository;
    
    ChallengeLoader(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository) {
        super(handler, service);
        this.repository = repository;
    }

    @Override
    protected Single execute(final Object request) {
        // Any request that is not a ChallengeRequest fails here with a ClassCastException.
        return loadChallenge((ChallengeRequest) request);
    }

    protected Single loadChallenge(final ChallengeRequest request) {
        return repository.loadChallenge(request.challengeId);
    }

    /**
     * DTO for passing required data for this use case.
     */
    public static class ChallengeRequest {
        final String challengeId;

        public ChallengeRequest(String challengeId) {
            this.challengeId = challengeId;
        }
    }
}
