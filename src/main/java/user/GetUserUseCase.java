/*
 * Use case whose Single is the profile repository's getLocalUser: the constructor passes both
 * executors to SingleUseCase and keeps the repository, and buildUseCaseSingle returns that Single
 * as it is, ignoring its Void parameter.
 */
package user;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;

import io.reactivex.Single;
import usecase.SingleUseCase;

/**
 * The user kept on the device.
 */
public class GetUserUseCase extends SingleUseCase<Void, Object> {
    private final ProfileRepository userRepository;

    GetUserUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            ProfileRepository userRepository) {
        super(threadExecutor, postExecutionThread);
        this.userRepository = userRepository;
    }

    @Override
    protected Single<Object> buildUseCaseSingle(Void params) {
        return userRepository.getLocalUser();
    }
}
