package profile;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import usecase.SingleUseCase;

import com.quabenex.domain.model.MetricSystem;

import io.reactivex.Single;

/**
 * Emits the user's metric system (SI or imperial), as the profile repository reads the app's
 * measurement unit (ProfileRepository.getPoints).
 */
public class ChallengeUseCase extends SingleUseCase<Void, MetricSystem> {
    private final ProfileRepository repository;

    public ChallengeUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            ProfileRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Single<MetricSystem> buildUseCaseSingle(Void params) {
        return repository.getPoints();
    }

    /** The same as execute(params). */
    public Single<MetricSystem> load(Void params) {
        return run(params);
    }
}
