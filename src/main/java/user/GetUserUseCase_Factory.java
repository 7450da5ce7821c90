/*
 * Static-only holder of newInstance, which builds a new GetUserUseCase from both executors and the
 * profile repository through its package-private constructor; the private constructor keeps this
 * class from being instantiated.
 */
package user;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;

public final class GetUserUseCase_Factory {
    private GetUserUseCase_Factory() {
    }

    public static GetUserUseCase newInstance(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository userRepository) {
        return new GetUserUseCase(threadExecutor, postExecutionThread, userRepository);
    }
}
