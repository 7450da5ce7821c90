package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.CompletableUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Completes with no value once repository.markAnamneseAnswered() completes; not final, so it can be
 * subclassed.
 */
public class GenerationTask extends CompletableUseCase<Void> {

    private final Audio repository;

    /**
     * Protected, unlike the other tasks, so subclasses in other packages can call it.
     */
    protected GenerationTask(
                           LinkedAccountsFragmentMembers uiThread,
                           LinkedAccountsComponent threadExecutor,
                           Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Completable buildUseCaseCompletable(Void data) {
        return generate(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected Completable generate(Void nothing) {
        return Completable.wrap(repository.markAnamneseAnswered());
    }

}
