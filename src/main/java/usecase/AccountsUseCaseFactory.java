/*
 * Lets code outside the package build an AccountsUseCase, whose constructor is package-private;
 * each call to create returns a new instance.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;

public final class AccountsUseCaseFactory {
    /**
     * Never instantiated; the class only holds create.
     */
    private AccountsUseCaseFactory() {
    }

    public static AccountsUseCase create(LinkedAccountsFragmentMembers threadExecutor,
                              LinkedAccountsComponent postExecutionThread, ProfileRepository profileRepository) {
        return new AccountsUseCase(threadExecutor, postExecutionThread, profileRepository);
    }
}
