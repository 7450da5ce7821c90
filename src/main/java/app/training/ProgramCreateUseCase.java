/*
 * Single use case that turns a ProgramCreateRequest into a repository createProgram call and
 * returns the resulting Single unchanged.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import io.reactivex.Single;
import usecase.SingleUseCase;

public class ProgramCreateUseCase extends SingleUseCase {
    private final TrainingContentRepo repository;

    protected ProgramCreateUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        super(payload, base);
        this.repository = repository;
    }

    @Override
    protected Single execute(Object request) {
        // The request arrives untyped; an object of another class fails here with
        // ClassCastException.
        return query((ProgramCreateRequest) request);
    }

    protected Single query(ProgramCreateRequest request) {
        return repository.createProgram(request);
    }

    public static class ProgramCreateRequest {
        public final String description;
        public final String title;

        /**
         * Parameters run title then description, the reverse of the field order above, so callers
         * must pass the title first or the two values swap.
         */
        public ProgramCreateRequest(String title, String description) {
            this.title = title;
            this.description = description;
        }
    }
}
