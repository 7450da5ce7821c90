/*
 * Static factory that builds a ProgramHistoryUseCase, passing the payload, the base component and
 * the training repository straight to its constructor.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.inject.Provider2;
import app.model.TrainingContentRepo;

public abstract class ProgramHistoryFactory implements Provider2 {
    public static ProgramHistoryUseCase create(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        return new ProgramHistoryUseCase(payload, base, repository);
    }
}
