/*
 * Static factory that builds a ProgramLookupUseCase, passing the payload, the base component and
 * the training repository straight to its constructor.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.inject.Provider2;
import app.model.TrainingContentRepo;

public abstract class ProgramLookupFactory implements Provider2 {
    public static ProgramLookupUseCase create(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        return new ProgramLookupUseCase(payload, base, repository);
    }
}
