package flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import app.usecase.ActionUseCase;
import io.reactivex.Completable;

/**
 * Saves the finished home installment (its id) through the training data source.
 */
public class SaveRestTimeUseCase extends ActionUseCase {
    private final Audio service;

    SaveRestTimeUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
        super(lAMProvider2, onCheckListener);
        this.service = service;
    }

    @Override protected Completable execute(Object o) {
        return Completable.wrap(service.checkInInstallment(((SaveRestTimeArgs) o).installmentId));
    }

    public static class SaveRestTimeArgs {
        public final int installmentId;

        public SaveRestTimeArgs(int installmentId) {
            this.installmentId = installmentId;
        }
    }
}
