package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.CompletableUseCase;
import app.model.Audio;
import io.reactivex.Completable;

/**
 * Completes with no value once repository.toggleSeriesFeedbackAlert() completes.
 */
public class LinkTask extends CompletableUseCase<Void> {

    private final Audio repository;

    LinkTask(LinkedAccountsFragmentMembers uiThread,
             LinkedAccountsComponent threadExecutor,
             Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Completable buildUseCaseCompletable(Void data) {
        return link(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected Completable link(Void nothing) {
        return Completable.wrap(repository.toggleSeriesFeedbackAlert());
    }
}
