/*
 * Single use case that passes a whole ProgramFetchRequest to the repository's fetchPrograms and
 * returns that Single.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import io.reactivex.Single;
import usecase.SingleUseCase;

public class ProgramFetchUseCase extends SingleUseCase {
    private final TrainingContentRepo repository;

    protected ProgramFetchUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        super(payload, base);
        this.repository = repository;
    }

    @Override
    protected Single execute(Object request) {
        // The request arrives untyped; an object of another class fails here with
        // ClassCastException, while null passes the cast and reaches fetchPrograms as is.
        return query((ProgramFetchRequest) request);
    }

    protected Single query(ProgramFetchRequest request) {
        return repository.fetchPrograms(request);
    }

    public static class ProgramFetchRequest {
        public final String programId;

        public ProgramFetchRequest(String programId) {
            this.programId = programId;
        }
    }
}
