/*
 * Static factory that builds a ProgramSettingsUseCase from the payload, the base component and a
 * NotificationDisplayer rather than a training repository.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.NotificationDisplayer;
import app.inject.Provider2;

public abstract class ProgramSettingsFactory implements Provider2 {
    public static ProgramSettingsUseCase create(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, NotificationDisplayer notificationDisplayer) {
        return new ProgramSettingsUseCase(payload, base, notificationDisplayer);
    }
}
