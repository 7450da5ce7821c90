package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Emits the Boolean the repository reports for an account reset; takes no input.
 */
public final class AccountResetTask extends SingleUseCase<Void, Boolean> {

    private final Audio repository;

    AccountResetTask(LinkedAccountsFragmentMembers uiThread,
                     LinkedAccountsComponent threadExecutor,
                     Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Single<Boolean> buildUseCaseSingle(Void data) {
        return resetAccount(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected Single<Boolean> resetAccount(Void nothing) {
        return Single.wrap(repository.isAnamneseAnswered());
    }
}
