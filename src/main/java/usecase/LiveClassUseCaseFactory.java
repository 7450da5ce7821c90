/*
 * Lets code outside the package build a LiveClassUseCase, whose constructor is package-private. It
 * stores the two threads and the two repositories exactly as they are given.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import app.model.LiveClassRepository;

public final class LiveClassUseCaseFactory {
    /**
     * Never instantiated; the class only holds newInstance.
     */
    private LiveClassUseCaseFactory() {
    }

    public static LiveClassUseCase newInstance(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, LiveClassRepository liveClassRepository,
            ProfileRepository userRepository) {
        return new LiveClassUseCase(threadExecutor, postExecutionThread, liveClassRepository, userRepository);
    }
}
