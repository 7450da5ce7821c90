/*
 * Answers the Single from PushNotificationExecutor.getById, with the notification id as a String
 * param. The inherited execute and run schedule it on the thread executor.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.PushNotificationExecutor;

import io.reactivex.Single;

/**
 * One stored push notification, by its id.
 */
public class PushNotificationUseCase extends SingleUseCase<String, Object> {
    private final PushNotificationExecutor executor;

    PushNotificationUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
                            PushNotificationExecutor executor) {
        super(threadExecutor, postExecutionThread);
        this.executor = executor;
    }

    @Override
    protected Single execute(Object id) {
        // A param that is not a String throws ClassCastException while the Single is being built;
        // a null id reaches getById as it is.
        return executor.getById((String) id);
    }
}
