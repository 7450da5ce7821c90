package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.CompletableUseCase;
import app.model.Audio;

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
    protected X5.b_2 buildUseCaseCompletable(Void data) {
        return refreshGroups(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected X5.b_2 refreshGroups(Void nothing) {
        return X5.b_2.wrap(repository.toggleSkipExercisesAutomatically());
    }
}
