package access;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import com.quabenex.domain.model.UpdatedUserInfoData;
import io.reactivex.Single;
import usecase.SingleUseCase;

/**
 * Whether the signed-in user has full access (a premium plan); without it only the challenge
 * steps enabled for free access open.
 */
public class AccessCheck extends SingleUseCase<Void, Boolean> {
    private final ProfileRepository repository;

    public AccessCheck(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            ProfileRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Single<Boolean> buildUseCaseSingle(Void params) {
        return repository.getUser().map(user -> ((UpdatedUserInfoData) user).isPremium);
    }
}
