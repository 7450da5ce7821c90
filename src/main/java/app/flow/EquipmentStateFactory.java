package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

/**
 * Builds EquipmentState; each call returns a new instance.
 */
public abstract class EquipmentStateFactory implements P6.a_2 {
    public static EquipmentState create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, Audio repository) {
        return new EquipmentState(threadExecutor, postExecutionThread, repository);
    }
}
