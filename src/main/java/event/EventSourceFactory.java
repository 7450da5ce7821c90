package event;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.PushNotificationExecutor;

/**
 * Builds EventSource; each call returns a new instance.
 */
public abstract class EventSourceFactory implements P6.a_2 {
    public static EventSource create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, PushNotificationExecutor repository) {
        return new EventSource(threadExecutor, postExecutionThread, repository);
    }
}
