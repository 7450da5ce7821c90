/*
 * Single use case that takes the program id out of a ProgramUpdateRequest and returns the Single
 * from the repository's getTrainingProgram.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import io.reactivex.Single;
import usecase.SingleUseCase;

public class ProgramUpdateUseCase extends SingleUseCase {
    private final TrainingContentRepo repository;

    protected ProgramUpdateUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        super(payload, base);
        this.repository = repository;
    }

    @Override
    protected Single execute(Object request) {
        // An object of another class fails this cast with ClassCastException; a null request
        // passes it but throws NullPointerException when query reads programId.
        return query((ProgramUpdateRequest) request);
    }

    protected Single query(ProgramUpdateRequest request) {
        return repository.getTrainingProgram(request.programId);
    }

    public static class ProgramUpdateRequest {
        private final String programId;

        public ProgramUpdateRequest(String programId) {
            this.programId = programId;
        }
    }
}
