/*
 * Single use case that takes the program id out of a ProgramExportRequest and returns the Single
 * from the repository's exportProgram.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import io.reactivex.Single;
import usecase.SingleUseCase;

public class ProgramExportUseCase extends SingleUseCase {
    private final TrainingContentRepo repository;

    protected ProgramExportUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        super(payload, base);
        this.repository = repository;
    }

    @Override
    protected Single execute(Object request) {
        // An object of another class fails this cast with ClassCastException; a null request
        // passes it but throws NullPointerException when query reads programId.
        return query((ProgramExportRequest) request);
    }

    protected Single query(ProgramExportRequest request) {
        return repository.exportProgram(request.programId);
    }

    public static class ProgramExportRequest {
        private final String programId;

        public ProgramExportRequest(String programId) {
            this.programId = programId;
        }
    }
}
