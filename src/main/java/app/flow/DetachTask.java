package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Emits the Boolean from repository.isUserFirstTraining(); also used as the last source in FallbackChainTask.
 */
public final class DetachTask extends SingleUseCase<Void, Boolean> {

    private final Audio repository;

    DetachTask(LinkedAccountsFragmentMembers uiThread,
               LinkedAccountsComponent threadExecutor,
               Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Single<Boolean> buildUseCaseSingle(Void data) {
        return detach(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected Single<Boolean> detach(Void nothing) {
        return Single.wrap(repository.isUserFirstTraining());
    }
}
