/*
 * A static factory around ProgramsUseCase's package-private constructor. Each newInstance call
 * builds a new use case from the two thread components and the profile repository.
 */
package programs;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import javax.inject.Provider;

/**
 * Builds ProgramsUseCase; each call returns a new instance.
 */
public abstract class ProgramsUseCaseFactory implements Provider {
    public static ProgramsUseCase newInstance(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository) {
        return new ProgramsUseCase(threadExecutor, postExecutionThread, repository);
    }
}
