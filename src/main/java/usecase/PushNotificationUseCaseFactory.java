/*
 * Lets code outside the package build a PushNotificationUseCase, whose constructor is
 * package-private; each call returns a new instance.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.PushNotificationExecutor;

public final class PushNotificationUseCaseFactory {
    /**
     * Never instantiated; the class only holds create.
     */
    private PushNotificationUseCaseFactory() {
    }

    public static PushNotificationUseCase create(LinkedAccountsFragmentMembers threadExecutor,
                                     LinkedAccountsComponent postExecutionThread, PushNotificationExecutor executor) {
        return new PushNotificationUseCase(threadExecutor, postExecutionThread, executor);
    }
}
