package programs;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;

/**
 * Builds ProgramsUseCase; each call returns a new instance.
 */
public abstract class ProgramsUseCaseFactory implements P6.a_2 {
    public static ProgramsUseCase newInstance(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository) {
        return new ProgramsUseCase(threadExecutor, postExecutionThread, repository);
    }
}
