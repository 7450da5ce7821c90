package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.AppRepository;

/**
 * Emits the GlobalState loaded by the repository; takes no input.
 */
public class GlobalStateTask extends SingleUseCase<Void, GlobalState> {

    private final AppRepository repository;

    GlobalStateTask(LinkedAccountsFragmentMembers uiThread,
                    LinkedAccountsComponent threadExecutor,
                    AppRepository repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected X5.t_2<GlobalState> buildUseCaseSingle(Void data) {
        return loadGlobalState(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected X5.t_2<GlobalState> loadGlobalState(Void nothing) {
        return repository.loadGlobalState();
    }
}
