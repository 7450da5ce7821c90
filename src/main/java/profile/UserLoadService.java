/*
 * A use case that ignores its parameter and hands back the profile repository's getUser() Single
 * as it is. Because the class is raw-typed, the emitted profile reaches callers untyped.
 */
package profile;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;

import io.reactivex.Single;

import usecase.SingleUseCase;

/**
 * Loads the signed-in user's profile (UpdatedUserInfoData) for the edit-profile screen; it takes
 * no input.
 */
public class UserLoadService extends SingleUseCase {

    private final ProfileRepository repository;

    public UserLoadService(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
                           ProfileRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Single buildUseCaseSingle(Object params) {
        // Nothing is cached here: each build asks the repository again.
        return repository.getUser();
    }
}
