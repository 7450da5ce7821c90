package liveclass;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.LiveClassRepository;

import io.reactivex.Single;
import usecase.SingleUseCase;

/**
 * Whether the live classes the reminders were scheduled from are outdated (the repository's
 * clearLiveClasses reads that flag).
 */
public class CheckLiveClassUseCase extends SingleUseCase<Void, Boolean> {
    private final LiveClassRepository repository;

    CheckLiveClassUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            LiveClassRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Single<Boolean> buildUseCaseSingle(Void params) {
        return repository.clearLiveClasses();
    }
}
