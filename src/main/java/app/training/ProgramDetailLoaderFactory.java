package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import P6.a_2;
import app.model.TrainingContentRepo;

public abstract class ProgramDetailLoaderFactory implements a_2 {
    /**
     * Static factory that builds a ProgramDetailLoader from inside the package.
     */
    public static ProgramDetailLoader create(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository) {
        return new ProgramDetailLoader(handler, service, repository);
    }
}
