/*
 * A single-shot use case that, when built, returns the profile repository's points Single. The two
 * execution dependencies go unchanged to SingleUseCase.
 */
package cache;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import io.reactivex.Single;
import usecase.SingleUseCase;

/**
 * The signed-in user's preferences.
 */
public class CacheManager extends SingleUseCase<Void, Object> {
    private final ProfileRepository repository;

    CacheManager(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            ProfileRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    /**
     * The Void parameter is ignored. Each build returns the repository's points Single as it is,
     * with no mapping or error handling here.
     */
    @Override
    protected Single<Object> buildUseCaseSingle(Void params) {
        return repository.getPoints();
    }
}
