/*
 * A static factory that builds a new ChallengeUseCase on each call. It passes the worker-thread
 * executor, the post-execution thread and the profile repository straight through, in that order.
 */
package profile;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import javax.inject.Provider;

/** Static factory for ChallengeUseCase; each call builds a new instance. */
public abstract class ChallengeUseCaseFactory implements Provider<ChallengeUseCase> {

    public static ChallengeUseCase create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository) {
        return new ChallengeUseCase(threadExecutor, postExecutionThread, repository);
    }
}
