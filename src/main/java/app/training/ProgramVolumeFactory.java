/*
 * Static factory that builds a ProgramVolumeUseCase, passing the payload, the base component and
 * the training repository straight to its constructor.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.inject.Provider2;
import app.model.TrainingContentRepo;

public abstract class ProgramVolumeFactory implements Provider2 {
    public static ProgramVolumeUseCase create(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        return new ProgramVolumeUseCase(payload, base, repository);
    }
}
