package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.AppRepository;
import java.util.List;

/**
 * Emits the list of RemoteResponse items returned by the repository's archive step.
 */
public class ArchiveTask extends SingleUseCase<Void, List<RemoteResponse>> {

    private final AppRepository repository;

    ArchiveTask(LinkedAccountsFragmentMembers uiThread,
                LinkedAccountsComponent threadExecutor,
                AppRepository repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected X5.t_2<List<RemoteResponse>> buildUseCaseSingle(Void data) {
        return archive(data);
    }

    /**
     * The Void argument is ignored; the list is passed on unchanged.
     */
    protected X5.t_2<List<RemoteResponse>> archive(Void nothing) {
        return repository.archive();
    }
}
