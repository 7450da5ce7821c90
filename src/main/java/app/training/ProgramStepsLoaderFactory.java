/*
 * Static factory that builds a ProgramStepsLoader from the content repository and the repository
 * used for recording steps.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;
import app.model.GuestAuthRepo;
import app.model.TrainingContentRepo;

public abstract class ProgramStepsLoaderFactory implements Provider {
    public static ProgramStepsLoader create(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository, GuestAuthRepo programRepository) {
        return new ProgramStepsLoader(handler, service, repository, programRepository);
    }
}
