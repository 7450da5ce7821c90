package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.CompletableUseCase;
import app.model.AppRepository;

/**
 * Completes with no value once repository.link() completes.
 */
public class LinkTask extends CompletableUseCase<Void> {

    private final AppRepository repository;

    LinkTask(LinkedAccountsFragmentMembers uiThread,
             LinkedAccountsComponent threadExecutor,
             AppRepository repository) {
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
        return repository.link();
    }
}
