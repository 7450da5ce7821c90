package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.AppRepository;

/**
 * Takes no input; callers pass null for the Void parameter.
 */
public final class JoinTask extends SingleUseCase<Void, Joined> {

    private final AppRepository repository;

    JoinTask(LinkedAccountsFragmentMembers uiThread,
             LinkedAccountsComponent threadExecutor,
             AppRepository repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected X5.t_2<Joined> buildUseCaseSingle(Void data) {
        return joinAll(data);
    }

    /**
     * The Void argument is ignored; only repository.joinAll() decides the result.
     */
    protected X5.t_2<Joined> joinAll(Void nothing) {
        return repository.joinAll();
    }

}
