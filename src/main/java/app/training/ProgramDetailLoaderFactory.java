/*
 * Static factory for ProgramDetailLoader, whose package-private constructor other packages cannot
 * call directly.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;
import app.model.TrainingContentRepo;

public abstract class ProgramDetailLoaderFactory implements Provider {
    public static ProgramDetailLoader create(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository) {
        return new ProgramDetailLoader(handler, service, repository);
    }
}
