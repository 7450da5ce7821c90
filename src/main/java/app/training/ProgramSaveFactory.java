/*
 * Static factory that builds a ProgramSaveUseCase, passing the payload, the base component and the
 * training repository to its constructor.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.inject.Provider2;
import app.model.TrainingContentRepo;

public abstract class ProgramSaveFactory implements Provider2 {
    public static ProgramSaveUseCase create(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        return new ProgramSaveUseCase(payload, base, repository);
    }
}
