package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.CompletableUseCase;
import app.model.AppRepository;

/**
 * Completes with no value when repository.open() completes.
 */
public class OpenTask extends CompletableUseCase<Void> {

    private final AppRepository repository;

    OpenTask(LinkedAccountsFragmentMembers uiThread,
                  LinkedAccountsComponent threadExecutor,
                  AppRepository repository) {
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
        return repository.open();
    }
}
