package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;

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
    protected X5.t_2<Boolean> buildUseCaseSingle(Void data) {
        return warmup(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected X5.t_2<Boolean> warmup(Void nothing) {
        return X5.t_2.wrap(repository.isSeriesFeedbackAlertOn());
    }
}
