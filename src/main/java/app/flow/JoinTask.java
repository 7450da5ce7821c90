package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Takes no input; callers pass null for the Void parameter.
 */
public final class JoinTask extends SingleUseCase<Void, Boolean> {

    private final Audio repository;

    JoinTask(LinkedAccountsFragmentMembers uiThread,
             LinkedAccountsComponent threadExecutor,
             Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Single<Boolean> buildUseCaseSingle(Void data) {
        return joinAll(data);
    }

    /**
     * The Void argument is ignored; only repository.isUserFirstTraining() decides the result.
     */
    protected Single<Boolean> joinAll(Void nothing) {
        return Single.wrap(repository.isUserFirstTraining());
    }

}
