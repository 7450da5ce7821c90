/*
 * A static factory around ProgramsListUseCase's package-private constructor. Each newInstance call
 * builds a new use case from the two thread components and the challenge list repository.
 */
package programs;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ChallengeListRepository;
import javax.inject.Provider;

/**
 * Builds ProgramsListUseCase; each call returns a new instance.
 */
public abstract class ProgramsListUseCaseFactory implements Provider {
    public static ProgramsListUseCase newInstance(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ChallengeListRepository repository) {
        return new ProgramsListUseCase(threadExecutor, postExecutionThread, repository);
    }
}
