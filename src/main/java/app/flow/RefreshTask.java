package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Emits the Boolean from repository.isWatchExercisesPreviewOn(); takes no input.
 */
public final class RefreshTask extends SingleUseCase<Void, Boolean> {

    private final Audio repository;

    RefreshTask(LinkedAccountsFragmentMembers uiThread,
                LinkedAccountsComponent threadExecutor,
                Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Single<Boolean> buildUseCaseSingle(Void data) {
        return refresh(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected Single<Boolean> refresh(Void nothing) {
        return Single.wrap(repository.isWatchExercisesPreviewOn());
    }
}
