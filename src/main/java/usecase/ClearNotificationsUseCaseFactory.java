/*
 * Lets code outside the package build a ClearNotificationsUseCase, whose constructor is
 * package-private; each call returns a new instance.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.PushNotificationExecutor;

public final class ClearNotificationsUseCaseFactory {
    /**
     * Private, because the class only holds create.
     */
    private ClearNotificationsUseCaseFactory() {
    }

    public static ClearNotificationsUseCase create(LinkedAccountsFragmentMembers threadExecutor,
                                     LinkedAccountsComponent postExecutionThread, PushNotificationExecutor executor) {
        return new ClearNotificationsUseCase(threadExecutor, postExecutionThread, executor);
    }
}
