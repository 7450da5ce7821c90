/*
 * Static factory that builds and returns a ProgramCountSyncTask from the payload, base component
 * and training repository it is given.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.inject.Provider2;
import app.model.TrainingContentRepo;

public abstract class ProgramSyncTaskFactory implements Provider2 {
    public static ProgramCountSyncTask create(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        return new ProgramCountSyncTask(payload, base, repository);
    }
}
