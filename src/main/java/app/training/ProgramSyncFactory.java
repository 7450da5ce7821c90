/*
 * Static factory that builds a ProgramSyncUseCase, passing the payload, the base component and the
 * training repository to its constructor.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.inject.Provider2;
import app.model.TrainingContentRepo;

public abstract class ProgramSyncFactory implements Provider2 {
    public static ProgramSyncUseCase create(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        return new ProgramSyncUseCase(payload, base, repository);
    }
}
