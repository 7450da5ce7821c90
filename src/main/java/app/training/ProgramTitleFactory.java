/*
 * Static factory that builds a ProgramTitleUseCase; besides the training repository it takes a
 * GuestAuthRepo, which the use case calls once the program has been read back.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.inject.Provider2;
import app.model.GuestAuthRepo;
import app.model.TrainingContentRepo;

public abstract class ProgramTitleFactory implements Provider2 {
    public static ProgramTitleUseCase create(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository, GuestAuthRepo guestAuthRepository) {
        return new ProgramTitleUseCase(payload, base, repository, guestAuthRepository);
    }
}
