package liveclass;

import X5.b_2;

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
    protected b_2 buildUseCaseCompletable(Void params) {
        return repository.markLiveClassesStale();
    }
}
