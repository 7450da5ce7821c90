package liveclass;

import io.reactivex.Completable;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.LiveClassRepository;

import usecase.CompletableUseCase;

/**
 * Marks the live classes current once their reminders are scheduled (the repository's
 * markLiveClassesStale clears the outdated flag).
 */
public class EnrollLiveClassUseCase extends CompletableUseCase<Void> {
    private final LiveClassRepository repository;

    public EnrollLiveClassUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            LiveClassRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Completable buildUseCaseCompletable(Void params) {
        return repository.markLiveClassesStale();
    }
}
