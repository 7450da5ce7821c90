/*
 * Builds EquipmentState through its public constructor, passing the three arguments in the order
 * given. The class is abstract and is used only through the static create.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

/**
 * Builds EquipmentState; each call returns a new instance.
 */
public abstract class EquipmentStateFactory implements Provider {
    public static EquipmentState create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, Audio repository) {
        return new EquipmentState(threadExecutor, postExecutionThread, repository);
    }
}
