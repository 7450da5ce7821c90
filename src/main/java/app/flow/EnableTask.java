package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.AppRepository;

/**
 * Emits the Boolean from repository.enable(); takes no input.
 */
public final class EnableTask extends SingleUseCase<Void, Boolean> {

    private final AppRepository repository;

    EnableTask(LinkedAccountsFragmentMembers uiThread,
               LinkedAccountsComponent threadExecutor,
               AppRepository repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected X5.t_2<Boolean> buildUseCaseSingle(Void data) {
        return enable(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected X5.t_2<Boolean> enable(Void nothing) {
        return repository.enable();
    }
}
