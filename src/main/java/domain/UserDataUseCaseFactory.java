/*
 * Lets code outside the constructor's reach build UserDataUseCase; being in the same package, it
 * may call the protected constructor, and it returns a new instance on each call.
 */
package domain;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;

/**
 * Static factory that builds UserDataUseCase, whose constructor is protected.
 */
public abstract class UserDataUseCaseFactory {
    public static UserDataUseCase newInstance(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository) {
        return new UserDataUseCase(threadExecutor, postExecutionThread, repository);
    }
}
