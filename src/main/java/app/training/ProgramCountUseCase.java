/*
 * Single use case that hands a whole ProgramCountRequest, a user id plus an optional since value,
 * to the repository's countPrograms and returns that Single.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import io.reactivex.Single;
import usecase.SingleUseCase;

public class ProgramCountUseCase extends SingleUseCase {
    private final TrainingContentRepo repository;

    protected ProgramCountUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        super(payload, base);
        this.repository = repository;
    }

    @Override
    protected Single execute(Object request) {
        return query((ProgramCountRequest) request);
    }

    protected Single query(ProgramCountRequest request) {
        return repository.countPrograms(request);
    }

    public static class ProgramCountRequest {
        public final String userId;
        /**
         * Boxed Long, so it may be null; query passes it on untouched and leaves any handling of
         * null to countPrograms.
         */
        public final Long since;

        public ProgramCountRequest(String userId, Long since) {
            this.userId = userId;
            this.since = since;
        }
    }
}
