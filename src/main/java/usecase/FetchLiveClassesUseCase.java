/*
 * Answers the favourite live classes from LiveClassRepository.getFavoriteLiveClasses. Because this
 * overrides buildUseCaseSingle, SingleUseCase's default execute(Object) reaches it, and the
 * params, which are never read, may be null.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.LiveClassRepository;
import io.reactivex.Single;

import java.util.List;

/**
 * The user's favorite live classes.
 */
public class FetchLiveClassesUseCase extends SingleUseCase<Void, List> {
    private final LiveClassRepository repository;

    public FetchLiveClassesUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            LiveClassRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Single<List> buildUseCaseSingle(Void params) {
        // Each build asks the repository again; nothing is cached here.
        return repository.getFavoriteLiveClasses();
    }
}
