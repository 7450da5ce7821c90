/*
 * Static factory that builds and returns a ProgramCountUseCase from the payload, base component
 * and training repository it is given.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.inject.Provider2;
import app.model.TrainingContentRepo;

public abstract class ProgramDeleteFactory implements Provider2 {
    public static ProgramCountUseCase create(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        return new ProgramCountUseCase(payload, base, repository);
    }
}
