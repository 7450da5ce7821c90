package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Emits the Boolean from repository.isSeriesFeedbackAlertOn(); takes no input.
 */
public final class WarmupTask extends SingleUseCase<Void, Boolean> {

    private final Audio repository;

    WarmupTask(LinkedAccountsFragmentMembers uiThread,
               LinkedAccountsComponent threadExecutor,
               Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Single<Boolean> buildUseCaseSingle(Void data) {
        return warmup(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected Single<Boolean> warmup(Void nothing) {
        return Single.wrap(repository.isSeriesFeedbackAlertOn());
    }
}
