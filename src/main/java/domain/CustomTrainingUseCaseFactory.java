/*
 * Builds a CustomTrainingUseCase from code that cannot reach its protected constructor; the
 * factory shares the domain package, so it may call that constructor, and each call returns a new
 * instance.
 */
package domain;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;

/**
 * Static factory that builds CustomTrainingUseCase, whose constructor is protected.
 */
public abstract class CustomTrainingUseCaseFactory {
    public static CustomTrainingUseCase newInstance(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository,
            UserDataUseCase userDataUseCase) {
        return new CustomTrainingUseCase(threadExecutor, postExecutionThread, repository, userDataUseCase);
    }
}
