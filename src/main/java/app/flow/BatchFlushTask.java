package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.AppRepository;

/**
 * Emits the Integer the repository produces when flushing; takes no input.
 */
public final class BatchFlushTask extends SingleUseCase<Void, Integer> {

    private final AppRepository repository;

    BatchFlushTask(LinkedAccountsFragmentMembers uiThread,
                   LinkedAccountsComponent threadExecutor,
                   AppRepository repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected X5.t_2<Integer> buildUseCaseSingle(Void data) {
        return flushBatch(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected X5.t_2<Integer> flushBatch(Void nothing) {
        return repository.flushBatch();
    }
}
