/*
 * Lets code outside the package build a LinkAccountUseCase, whose constructor is package-private;
 * each call returns a new instance.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;

public final class LinkAccountUseCaseFactory {
    /**
     * Never instantiated; the class only holds create.
     */
    private LinkAccountUseCaseFactory() {
    }

    public static LinkAccountUseCase create(LinkedAccountsFragmentMembers threadExecutor,
                              LinkedAccountsComponent postExecutionThread, ProfileRepository profileRepository) {
        return new LinkAccountUseCase(threadExecutor, postExecutionThread, profileRepository);
    }
}
