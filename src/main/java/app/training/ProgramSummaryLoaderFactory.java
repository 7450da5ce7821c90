/*
 * Static factory that builds a ProgramSummaryLoader from the content repository and the repository
 * used for recording.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;
import app.model.GuestAuthRepo;
import app.model.TrainingContentRepo;

public abstract class ProgramSummaryLoaderFactory implements Provider {
    public static ProgramSummaryLoader create(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository, GuestAuthRepo programRepository) {
        return new ProgramSummaryLoader(handler, service, repository, programRepository);
    }
}
