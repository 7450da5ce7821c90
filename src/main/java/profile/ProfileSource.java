/*
 * Answers the signed-in user's e-mail, mapped from the profile the repository loads.
 */
package profile;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import com.quabenex.domain.model.UpdatedUserInfoData;
import io.reactivex.Single;
import usecase.SingleUseCase;

/**
 * The signed-in user's profile id: the e-mail that the marketing identity is keyed by.
 */
public class ProfileSource extends SingleUseCase<Void, String> {
    private final ProfileRepository repository;

    ProfileSource(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            ProfileRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Single<String> buildUseCaseSingle(Void params) {
        // The value from getUser is cast, so a value of any other type fails the Single with
        // ClassCastException. A null email also fails it, as RxJava rejects null values.
        return repository.getUser().map(user -> ((UpdatedUserInfoData) user).email);
    }
}
