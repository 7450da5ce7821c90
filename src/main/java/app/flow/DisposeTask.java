package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.AppRepository;
import java.util.List;

/**
 * Emits a list of Boolean results from the repository's dispose step; takes no input.
 */
public class DisposeTask extends SingleUseCase<Void, List<Boolean>> {

    private final AppRepository repository;

    DisposeTask(LinkedAccountsFragmentMembers uiThread,
                LinkedAccountsComponent threadExecutor,
                AppRepository repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected X5.t_2<List<Boolean>> buildUseCaseSingle(Void data) {
        return dispose(data);
    }

    /**
     * The Void argument is ignored; the list comes from the repository unchanged.
     */
    protected X5.t_2<List<Boolean>> dispose(Void nothing) {
        return repository.dispose();
    }
}
