package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.CompletableUseCase;
import app.model.Audio;

/**
 * Completes with no value when repository.toggleWatchExercisesPreview() completes.
 */
public class OpenTask extends CompletableUseCase<Void> {

    private final Audio repository;

    OpenTask(LinkedAccountsFragmentMembers uiThread,
                  LinkedAccountsComponent threadExecutor,
                  Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected X5.b_2 buildUseCaseCompletable(Void data) {
        return open(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected X5.b_2 open(Void nothing) {
        return X5.b_2.wrap(repository.toggleWatchExercisesPreview());
    }
}
