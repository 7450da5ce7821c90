package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import com.quabenex.domain.model.Environment;
import java.util.List;
import io.reactivex.Single;

/**
 * Emits a list of Boolean results from the repository's dispose step; takes no input.
 */
public class DisposeTask extends SingleUseCase<Void, Environment.Type> {

    private final Audio repository;

    DisposeTask(LinkedAccountsFragmentMembers uiThread,
                LinkedAccountsComponent threadExecutor,
                Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Single<Environment.Type> buildUseCaseSingle(Void data) {
        return dispose(data);
    }

    /**
     * The Void argument is ignored; the list comes from the repository unchanged.
     */
    protected Single<Environment.Type> dispose(Void nothing) {
        return Single.wrap(repository.getEnvironmentType());
    }
}
