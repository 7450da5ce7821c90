/*
 * Static factory that passes repository, scheduler and retryPolicy in the constructor's parameter
 * order; that constructor is package-private.
 */
package app.training;

import app.contract.NotificationDisplayer;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;
import app.model.TrainingContentRepo;

public abstract class ProgramStepSaverFactory implements Provider {
    public static ProgramStepSaver create(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository, NotificationDisplayer scheduler, ProgramSettingsUseCase retryPolicy) {
        return new ProgramStepSaver(handler, service, repository, scheduler, retryPolicy);
    }
}
