package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.CompletableUseCase;
import app.model.Audio;
import io.reactivex.Completable;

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
    protected Completable buildUseCaseCompletable(Void data) {
        return sync(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected Completable sync(Void nothing) {
        return Completable.wrap(repository.toggleWarmingUpAndLoadAlerts());
    }
}
