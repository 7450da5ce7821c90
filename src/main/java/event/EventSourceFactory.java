/*
 * Its static create calls EventSource's package-private constructor from the same package; the
 * class is abstract and declares no get method, so callers use create.
 */
package event;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.PushNotificationExecutor;
import javax.inject.Provider;

/**
 * Builds EventSource; each call returns a new instance.
 */
public abstract class EventSourceFactory implements Provider {
    public static EventSource create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, PushNotificationExecutor repository) {
        return new EventSource(threadExecutor, postExecutionThread, repository);
    }
}
