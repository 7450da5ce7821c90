/*
 * Single use case that takes the program id out of a ProgramDeleteRequest and returns the Single
 * from the repository's deleteProgram.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import io.reactivex.Single;
import usecase.SingleUseCase;

public class ProgramDeleteUseCase extends SingleUseCase {
    private final TrainingContentRepo repository;

    protected ProgramDeleteUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        super(payload, base);
        this.repository = repository;
    }

    @Override
    protected Single execute(Object request) {
        // An object of another class fails this cast with ClassCastException; a null request
        // passes it but throws NullPointerException when query reads programId.
        return query((ProgramDeleteRequest) request);
    }

    protected Single query(ProgramDeleteRequest request) {
        return repository.deleteProgram(request.programId);
    }

    public static class ProgramDeleteRequest {
        private final String programId;

        public ProgramDeleteRequest(String programId) {
            this.programId = programId;
        }
    }
}
