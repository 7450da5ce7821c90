package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Emits the Integer the repository produces when flushing; takes no input.
 */
public final class BatchFlushTask extends SingleUseCase<Void, Boolean> {

    private final Audio repository;

    BatchFlushTask(LinkedAccountsFragmentMembers uiThread,
                   LinkedAccountsComponent threadExecutor,
                   Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Single<Boolean> buildUseCaseSingle(Void data) {
        return flushBatch(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected Single<Boolean> flushBatch(Void nothing) {
        return Single.wrap(repository.isGymFirstTraining());
    }
}
