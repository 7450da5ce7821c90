package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Emits the Boolean from repository.isSkipExercisesAutomaticallyOn(); takes no input.
 */
public final class EnableTask extends SingleUseCase<Void, Boolean> {

    private final Audio repository;

    EnableTask(LinkedAccountsFragmentMembers uiThread,
               LinkedAccountsComponent threadExecutor,
               Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Single<Boolean> buildUseCaseSingle(Void data) {
        return enable(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected Single<Boolean> enable(Void nothing) {
        return Single.wrap(repository.isSkipExercisesAutomaticallyOn());
    }
}
