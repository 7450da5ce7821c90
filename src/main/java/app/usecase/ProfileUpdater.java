/*
 * Delegates to UserAccountRepository.refreshAccounts, with the threading supplied by
 * ActionUseCase. The constructor is package-private, so outside code builds it through
 * ProfileUpdaterFactory.
 */
package app.usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.data.UserAccountRepository;
import io.reactivex.Completable;

/**
 * Refreshes the signed-in user's accounts from the server.
 */
public class ProfileUpdater extends ActionUseCase {
    private final UserAccountRepository repository;

    ProfileUpdater(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            UserAccountRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Completable execute(Object params) {
        // params is ignored, so run(null) or execute() with no arguments is enough.
        return repository.refreshAccounts();
    }
}
