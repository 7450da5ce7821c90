package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.CompletableUseCase;
import app.model.Audio;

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
    protected X5.b_2 buildUseCaseCompletable(Void data) {
        return link(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected X5.b_2 link(Void nothing) {
        return X5.b_2.wrap(repository.toggleSeriesFeedbackAlert());
    }
}
