package home;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.GuestAuthRepo;
import io.reactivex.Single;
import usecase.SingleUseCase;

/**
 * Loads what the home screen keeps of the guest and training data; the home screen only waits
 * for it to finish.
 */
public class HomeDataSource extends SingleUseCase<Void, Object> {
    private final GuestAuthRepo repository;

    HomeDataSource(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            GuestAuthRepo repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Single<Object> buildUseCaseSingle(Void params) {
        return repository.load();
    }
}
