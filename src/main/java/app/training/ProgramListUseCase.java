/*
 * Single use case that takes the user id out of a ProgramListRequest and returns the Single from
 * the repository's listPrograms.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import io.reactivex.Single;
import usecase.SingleUseCase;

public class ProgramListUseCase extends SingleUseCase {
    private final TrainingContentRepo repository;

    protected ProgramListUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        super(payload, base);
        this.repository = repository;
    }

    @Override
    protected Single execute(Object request) {
        // An object of another class fails this cast with ClassCastException; a null request
        // passes it but throws NullPointerException when query reads userId.
        return query((ProgramListRequest) request);
    }

    protected Single query(ProgramListRequest request) {
        return repository.listPrograms(request.userId);
    }

    public static class ProgramListRequest {
        private final String userId;

        public ProgramListRequest(String userId) {
            this.userId = userId;
        }
    }
}
