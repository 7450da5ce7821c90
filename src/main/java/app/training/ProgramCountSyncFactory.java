/*
 * Static factory that builds a ProgramCountSyncUseCase, passing the payload and base on to its
 * superclass and the training repository to its query step.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.inject.Provider2;
import app.model.TrainingContentRepo;

public abstract class ProgramCountSyncFactory implements Provider2 {
    public static ProgramCountSyncUseCase create(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        return new ProgramCountSyncUseCase(payload, base, repository);
    }
}
