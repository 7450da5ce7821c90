package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.PushNotificationExecutor;
import app.usecase.ActionUseCase;

import io.reactivex.Completable;

/**
 * Deletes the stored push notifications: the one whose id is given, or all of them without one.
 */
public class ClearNotificationsUseCase extends ActionUseCase {
    private final PushNotificationExecutor executor;

    ClearNotificationsUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
                              PushNotificationExecutor executor) {
        super(threadExecutor, postExecutionThread);
        this.executor = executor;
    }

    @Override
    protected Completable execute(Object params) {
        return params == null ? executor.clear() : executor.deleteNotification((String) params);
    }
}
