package profile;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import com.quabenex.domain.model.Gender;
import com.quabenex.domain.model.UpdatedUserInfoData;
import io.reactivex.Single;
import usecase.SingleUseCase;

/**
 * The signed-in user's gender, read from the profile (0 is male, any other value female, as the
 * edit-profile screen stores it).
 */
public class GenderProvider extends SingleUseCase<Void, Gender> {
    private final ProfileRepository repository;

    GenderProvider(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            ProfileRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Single<Gender> buildUseCaseSingle(Void params) {
        return repository.getUser().map(user -> ((UpdatedUserInfoData) user).gender != 0 ? Gender.FEMALE : Gender.MALE);
    }
}
