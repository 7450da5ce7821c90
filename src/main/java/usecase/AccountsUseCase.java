/*
 * Answers, as a Single, whatever ProfileRepository.getAssociatedAccounts returns, and ignores the
 * params; the public execute and run inherited from SingleUseCase run it on the thread executor.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;

import io.reactivex.Single;

/**
 * The accounts linked to the user, as one group.
 */
public class AccountsUseCase extends SingleUseCase<Void, Object> {
    private final ProfileRepository profileRepository;

    /**
     * The constructor is package-private, so code in other packages builds this through
     * AccountsUseCaseFactory.
     */
    AccountsUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
                    ProfileRepository profileRepository) {
        super(threadExecutor, postExecutionThread);
        this.profileRepository = profileRepository;
    }

    @Override
    protected Single execute(Object params) {
        return profileRepository.getAssociatedAccounts();
    }
}
