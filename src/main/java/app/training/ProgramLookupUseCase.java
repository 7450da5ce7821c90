/*
 * Single use case that unpacks an owner id and a program id from a ProgramLookupRequest and
 * returns the Single from the repository's getProgramStep.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import io.reactivex.Single;
import usecase.SingleUseCase;

public class ProgramLookupUseCase extends SingleUseCase {
    private final TrainingContentRepo repository;

    protected ProgramLookupUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        super(payload, base);
        this.repository = repository;
    }

    @Override
    protected Single execute(Object request) {
        // An object of another class fails this cast with ClassCastException; a null request
        // passes it but throws NullPointerException in query.
        return query((ProgramLookupRequest) request);
    }

    protected Single query(ProgramLookupRequest request) {
        // Owner id goes first and program id second, matching the request constructor's order.
        return repository.getProgramStep(request.ownerId, request.programId);
    }

    public static class ProgramLookupRequest {
        private final String ownerId;
        private final String programId;

        public ProgramLookupRequest(String ownerId, String programId) {
            this.ownerId = ownerId;
            this.programId = programId;
        }
    }
}
