/*
 * Single use case that takes the search text out of a ProgramSearchRequest and returns the Single
 * from the repository's searchPrograms.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import io.reactivex.Single;
import usecase.SingleUseCase;

public class ProgramSearchUseCase extends SingleUseCase {
    private final TrainingContentRepo repository;

    protected ProgramSearchUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        super(payload, base);
        this.repository = repository;
    }

    @Override
    protected Single execute(Object request) {
        // An object of another class fails this cast with ClassCastException; a null request
        // passes it but throws NullPointerException when query reads text.
        return query((ProgramSearchRequest) request);
    }

    protected Single query(ProgramSearchRequest request) {
        return repository.searchPrograms(request.text);
    }

    public static class ProgramSearchRequest {
        private final String text;

        public ProgramSearchRequest(String text) {
            this.text = text;
        }
    }
}
