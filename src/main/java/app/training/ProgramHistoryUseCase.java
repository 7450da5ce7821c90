/*
 * Single use case that passes a whole ProgramHistoryRequest, user id and program id, to the
 * repository's getProgramHistory and returns that Single.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import io.reactivex.Single;
import usecase.SingleUseCase;

public class ProgramHistoryUseCase extends SingleUseCase {
    private final TrainingContentRepo repository;

    protected ProgramHistoryUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        super(payload, base);
        this.repository = repository;
    }

    @Override
    protected Single execute(Object request) {
        return query((ProgramHistoryRequest) request);
    }

    protected Single query(ProgramHistoryRequest request) {
        return repository.getProgramHistory(request);
    }

    public static class ProgramHistoryRequest {
        public final String programId;
        public final String userId;

        /**
         * Parameters run user id then program id, the reverse of the field order above, so
         * swapping the arguments would quietly swap the two ids.
         */
        public ProgramHistoryRequest(String userId, String programId) {
            this.userId = userId;
            this.programId = programId;
        }
    }
}
