package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import java.util.List;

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
    protected X5.t_2<Boolean> buildUseCaseSingle(Void data) {
        return loadHeaders(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected X5.t_2<Boolean> loadHeaders(Void nothing) {
        return X5.t_2.wrap(repository.isWarmingUpAndLoadAlertsOn());
    }
}
