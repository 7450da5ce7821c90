/*
 * Builds SaveUseCase for code outside its package, since the constructor is package-private: the
 * static create hands its four arguments unchanged to that constructor.
 */
package usecases;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.flow.EnvironmentTypesUseCase;
import app.model.Audio;
import javax.inject.Provider;

/**
 * Builds SaveUseCase, whose constructor is package-private; each call returns a new one.
 */
public abstract class SaveUseCaseFactory implements Provider<SaveUseCase> {

    /**
     * The caller supplies both executors, the service that stores the edition, and the use case
     * whose build runs once that store completes.
     */
    public static SaveUseCase create(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            Audio service, EnvironmentTypesUseCase environmentTypesUseCase) {
        return new SaveUseCase(threadExecutor, postExecutionThread, service, environmentTypesUseCase);
    }
}
