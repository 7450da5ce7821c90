/*
 * Static factory that builds a ProgramFetchUseCase, passing the payload, the base component and
 * the training repository straight to its constructor.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.inject.Provider2;
import app.model.TrainingContentRepo;

public abstract class ProgramCountFactory implements Provider2 {
    public static ProgramFetchUseCase create(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        return new ProgramFetchUseCase(payload, base, repository);
    }
}
