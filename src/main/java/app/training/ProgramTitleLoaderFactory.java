/*
 * Static factory that builds a StepTitleLoader from a handler, a service and the content
 * repository; the loader's constructor is protected.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;
import app.model.TrainingContentRepo;

public abstract class ProgramTitleLoaderFactory implements Provider {
    public static StepTitleLoader create(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository) {
        return new StepTitleLoader(handler, service, repository);
    }
}
