/*
 * Lets code outside the package build a ListUseCase, whose constructor is package-private; each
 * call returns a new instance.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.PushNotificationExecutor;

public final class ListUseCaseFactory {
    private ListUseCaseFactory() {
    }

    public static ListUseCase create(LinkedAccountsFragmentMembers threadExecutor,
                                     LinkedAccountsComponent postExecutionThread, PushNotificationExecutor executor) {
        return new ListUseCase(threadExecutor, postExecutionThread, executor);
    }
}
