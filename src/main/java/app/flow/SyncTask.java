package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.CompletableUseCase;
import app.model.Audio;

/**
 * Completes with no value when the repository's sync finishes.
 */
public class SyncTask extends CompletableUseCase<Void> {

    private final Audio repository;

    SyncTask(LinkedAccountsFragmentMembers uiThread,
                  LinkedAccountsComponent threadExecutor,
                  Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected X5.b_2 buildUseCaseCompletable(Void data) {
        return sync(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected X5.b_2 sync(Void nothing) {
        return X5.b_2.wrap(repository.toggleWarmingUpAndLoadAlerts());
    }
}
