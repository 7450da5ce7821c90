package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import P6.a_2;
import app.model.GuestAuthRepo;
import app.model.TrainingContentRepo;

/**
 * Static factory that builds a ProgramStepsLoader from its four dependencies.
 */
public abstract class ProgramStepsLoaderFactory implements a_2 {
    public static ProgramStepsLoader create(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository, GuestAuthRepo programRepository) {
        return new ProgramStepsLoader(handler, service, repository, programRepository);
    }
}
