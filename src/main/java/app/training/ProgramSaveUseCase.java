/*
 * Single use case that passes a whole ProgramSaveRequest, program id, title and notes, to the
 * repository's saveProgram and returns that Single.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import io.reactivex.Single;
import usecase.SingleUseCase;

public class ProgramSaveUseCase extends SingleUseCase {
    private final TrainingContentRepo repository;

    protected ProgramSaveUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        super(payload, base);
        this.repository = repository;
    }

    @Override
    protected Single execute(Object request) {
        // The request arrives untyped; an object of another class fails here with
        // ClassCastException.
        return query((ProgramSaveRequest) request);
    }

    protected Single query(ProgramSaveRequest request) {
        return repository.saveProgram(request);
    }

    public static class ProgramSaveRequest {
        public final String notes;
        public final String programId;
        public final String title;

        /**
         * Parameters run program id, title, notes, which is not the field order above, so callers
         * must keep this order or the strings land in the wrong fields.
         */
        public ProgramSaveRequest(String programId, String title, String notes) {
            this.programId = programId;
            this.title = title;
            this.notes = notes;
        }
    }
}
