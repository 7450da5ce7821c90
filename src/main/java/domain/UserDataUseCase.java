/*
 * Loads the signed-in user through the profile repository; CustomTrainingUseCase runs it first and
 * then reloads the account.
 */
package domain;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import io.reactivex.Single;

/**
 * Result use case that loads the signed-in user's data; it takes no input.
 */
public class UserDataUseCase extends ResultUseCase {

    private final ProfileRepository repository;

    protected UserDataUseCase(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Single execute(Object request) {
        // The request is ignored, so callers such as CustomTrainingUseCase may pass null; the
        // repository's Single is returned unchanged.
        return repository.getUser();
    }
}
