package programs;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import com.quabenex.domain.model.UpdatedUserInfoData;
import io.reactivex.Single;
import usecase.SingleUseCase;

/**
 * Whether the signed-in user has premium, read from the user's profile; the challenge lists lock
 * their items by it.
 */
public class ProgramsUseCase extends SingleUseCase<Void, Boolean> {
    private final ProfileRepository repository;

    ProgramsUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            ProfileRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Single<Boolean> buildUseCaseSingle(Void params) {
        return repository.getUser().map(user -> ((UpdatedUserInfoData) user).isPremium);
    }
}
