package flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.flow.EquipmentState;
import app.model.Audio;

/**
 * Builds EquipmentState for the DI graph; each call returns a new instance.
 */
public abstract class EquipmentStateFactory implements P6.a_2<EquipmentState> {

    public static EquipmentState create(LinkedAccountsFragmentMembers uiThread,
                                        LinkedAccountsComponent threadExecutor,
                                        Audio repository) {
        return new EquipmentState(uiThread, threadExecutor, repository);
    }
}
