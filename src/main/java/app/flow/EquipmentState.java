package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import app.usecase.ActionUseCase;
import io.reactivex.Completable;

/**
 * Generates the training again once the user's equipment or training setup has changed.
 */
public class EquipmentState extends ActionUseCase {
    private final Audio repository;

    EquipmentState(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            Audio repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Completable execute(Object params) {
        return repository.generate();
    }
}
