package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

/**
 * Runs after the user's equipment or training setup changed (EquipmentFragment,
 * TrainingSetupFragment): the workout is generated again from the new setup (GenerationTask).
 */
public class EquipmentState extends GenerationTask {

    public EquipmentState(LinkedAccountsFragmentMembers uiThread,
                          LinkedAccountsComponent threadExecutor,
                          Audio repository) {
        super(uiThread, threadExecutor, repository);
    }
}
