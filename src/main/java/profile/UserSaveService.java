/*
 * A use case that passes its parameter to the profile repository's saveUserInfo and returns that
 * Single unchanged. Because it is raw-typed, it takes and emits untyped values.
 */
package profile;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;

import com.quabenex.domain.model.SaveUserInfoData;

import io.reactivex.Single;

import usecase.SingleUseCase;

/**
 * Saves the edited profile (SaveUserInfoData) and answers the stored profile
 * (UpdatedUserInfoData).
 */
public class UserSaveService extends SingleUseCase {

    private final ProfileRepository repository;

    public UserSaveService(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
                           ProfileRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Single buildUseCaseSingle(Object params) {
        // The parameter must be a SaveUserInfoData. Anything else throws ClassCastException when
        // the Single is built, not inside the Single.
        return repository.saveUserInfo((SaveUserInfoData) params);
    }
}
