/*
 * Single use case whose query ignores its input and returns the Single from the repository's sync,
 * so each subscription runs the sync.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import io.reactivex.Single;
import usecase.SingleUseCase;

public class ProgramSyncUseCase extends SingleUseCase {
    private final TrainingContentRepo repository;

    protected ProgramSyncUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        super(payload, base);
        this.repository = repository;
    }

    @Override
    protected Single execute(Object request) {
        // Void has no instances, so only a null request passes this cast; any other object raises
        // ClassCastException.
        return query((Void) request);
    }

    protected Single query(Void request) {
        return repository.sync();
    }
}
