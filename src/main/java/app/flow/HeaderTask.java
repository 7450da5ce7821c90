package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import java.util.List;
import io.reactivex.Single;

/**
 * Emits the MetaObject list loaded by the repository; takes no input.
 */
public final class HeaderTask extends SingleUseCase<Void, Boolean> {

    private final Audio repository;

    HeaderTask(LinkedAccountsFragmentMembers uiThread,
               LinkedAccountsComponent threadExecutor,
               Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Single<Boolean> buildUseCaseSingle(Void data) {
        return loadHeaders(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected Single<Boolean> loadHeaders(Void nothing) {
        return Single.wrap(repository.isWarmingUpAndLoadAlertsOn());
    }
}
