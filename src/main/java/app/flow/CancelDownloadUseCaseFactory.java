/*
 * Exposes the package-private CancelDownloadUseCase constructor to code outside app.flow.
 * newInstance forwards its three arguments in order and returns a new use case on each call.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.NotificationDisplayer;

/**
 * Builds CancelDownloadUseCase, whose constructor is package-private.
 */
public abstract class CancelDownloadUseCaseFactory {
    public static CancelDownloadUseCase newInstance(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, NotificationDisplayer notificationDisplayer) {
        return new CancelDownloadUseCase(threadExecutor, postExecutionThread, notificationDisplayer);
    }
}
