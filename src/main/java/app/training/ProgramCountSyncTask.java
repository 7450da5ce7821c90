/*
 * Single use case whose query ignores its input and returns the Single from the repository's
 * syncCounts, so the caller's subscription drives the whole sync.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import io.reactivex.Single;
import usecase.SingleUseCase;

public class ProgramCountSyncTask extends SingleUseCase {
    private final TrainingContentRepo repository;

    protected ProgramCountSyncTask(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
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
        return repository.syncCounts();
    }
}
