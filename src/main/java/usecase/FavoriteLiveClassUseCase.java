/*
 * Builds the Completable for a live-class id through LiveClassRepository.setFavorite. It relies on
 * CompletableUseCase's typed hook, so the Object param arrives here already typed as an Integer.
 */
package usecase;

import io.reactivex.Completable;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.LiveClassRepository;

/**
 * Toggles a live class's favorite flag by its id.
 */
public class FavoriteLiveClassUseCase extends CompletableUseCase<Integer> {
    private final LiveClassRepository repository;

    public FavoriteLiveClassUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            LiveClassRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    /** The favorites screen's component also hands in its own LiveClassUseCase. */
    public FavoriteLiveClassUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            LiveClassRepository repository, LiveClassUseCase liveClassUseCase) {
        // The LiveClassUseCase argument is not stored; both constructors lead to the same state
        // and the same behaviour.
        this(threadExecutor, postExecutionThread, repository);
    }

    @Override
    protected Completable buildUseCaseCompletable(Integer liveClassId) {
        // A param that is not an Integer throws ClassCastException on entry to this method.
        return repository.setFavorite(liveClassId);
    }
}
