/*
 * Static factory that builds a ProgramListUseCase, passing the payload, the base component and the
 * training repository to its constructor.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.inject.Provider2;
import app.model.TrainingContentRepo;

public abstract class ProgramListFactory implements Provider2 {
    public static ProgramListUseCase create(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        return new ProgramListUseCase(payload, base, repository);
    }
}
