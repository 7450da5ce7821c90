/*
 * Answers the Single from PushNotificationExecutor.getAll and ignores the params; the public
 * execute and run inherited from SingleUseCase run it on the thread executor.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.PushNotificationExecutor;

import io.reactivex.Single;

/**
 * Every stored push notification.
 */
public class ListUseCase extends SingleUseCase<Void, Object> {
    private final PushNotificationExecutor executor;

    /**
     * Package-private, so code in other packages builds this through ListUseCaseFactory.
     */
    ListUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
                PushNotificationExecutor executor) {
        super(threadExecutor, postExecutionThread);
        this.executor = executor;
    }

    @Override
    protected Single execute(Object params) {
        return executor.getAll();
    }
}
