package programs;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ChallengeListRepository;

/**
 * Builds ProgramsListUseCase; each call returns a new instance.
 */
public abstract class ProgramsListUseCaseFactory implements P6.a_2 {
    public static ProgramsListUseCase newInstance(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ChallengeListRepository repository) {
        return new ProgramsListUseCase(threadExecutor, postExecutionThread, repository);
    }
}
