package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.CompletableUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Completes with no value once the repository refreshes groups.
 */
public class GroupRefreshTask extends CompletableUseCase<Void> {

    private final Audio repository;

    GroupRefreshTask(LinkedAccountsFragmentMembers uiThread,
                  LinkedAccountsComponent threadExecutor,
                  Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Completable buildUseCaseCompletable(Void data) {
        return refreshGroups(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected Completable refreshGroups(Void nothing) {
        return Completable.wrap(repository.toggleSkipExercisesAutomatically());
    }
}
