/*
 * Reads the unread push-notification count through the notification repository; EventSourceFactory
 * builds it, since its constructor is package-private.
 */
package event;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.PushNotificationExecutor;
import io.reactivex.Single;
import usecase.SingleUseCase;

/**
 * The number of unread push notifications, which the home screen shows on its badge.
 */
public class EventSource extends SingleUseCase<Void, Integer> {
    private final PushNotificationExecutor repository;

    EventSource(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            PushNotificationExecutor repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    /**
     * Takes no parameters: params is typed Void and ignored, and the repository's Single is
     * returned without change.
     */
    @Override
    protected Single<Integer> buildUseCaseSingle(Void params) {
        return repository.getUnreadCount();
    }
}
