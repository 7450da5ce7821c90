/*
 * Yields the favorite live classes only after the earlier reminders are cancelled. The remove use
 * case's Completable runs first, and only then is the repository asked. The Void parameter is
 * unused, and build gets null.
 */
package liveclass;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.LiveClassRepository;

import io.reactivex.Single;
import usecase.SingleUseCase;

import java.util.List;

/**
 * The favorite live classes, whose reminders are to be scheduled, once the reminders scheduled
 * before are cancelled.
 */
public class JoinLiveClassUseCase extends SingleUseCase<Void, List> {
    private final LiveClassRepository repository;
    private final RemoveLiveClassUseCase removeUseCase;

    public JoinLiveClassUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            LiveClassRepository repository, RemoveLiveClassUseCase removeUseCase) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
        this.removeUseCase = removeUseCase;
    }

    @Override
    protected Single<List> buildUseCaseSingle(Void params) {
        // Single.defer keeps getFavoriteLiveClasses from being called until the Completable
        // completes. If the cancel fails, andThen never subscribes, so the repository is not asked
        // and the error reaches the subscriber.
        return removeUseCase.build(null).andThen(Single.defer(() -> repository.getFavoriteLiveClasses()));
    }
}
