package domain;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import io.reactivex.Single;

/**
 * Result use case of the custom-training onboarding: reloads the user's data, then the account,
 * which carry what the server built from the training-setup answers; it takes no input.
 */
public class CustomTrainingUseCase extends ResultUseCase {

    private final ProfileRepository repository;
    private final UserDataUseCase userDataUseCase;

    protected CustomTrainingUseCase(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository,
            UserDataUseCase userDataUseCase) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
        this.userDataUseCase = userDataUseCase;
    }

    @Override
    protected Single execute(Object request) {
        return userDataUseCase.build(null).flatMap(user -> repository.getAccount());
    }
}
