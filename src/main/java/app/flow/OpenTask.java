package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.CompletableUseCase;
import app.model.Audio;
import io.reactivex.Completable;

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
    protected Completable buildUseCaseCompletable(Void data) {
        return open(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected Completable open(Void nothing) {
        return Completable.wrap(repository.toggleWatchExercisesPreview());
    }
}
