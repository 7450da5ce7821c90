/*
 * Unwraps the PushNotification from SavePushNotificationParams and stores it with
 * PushNotificationExecutor.save, returning that Completable. The params object must be present,
 * while the notification inside it may be null.
 */
package usecase;

import com.quabenex.domain.model.PushNotification;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import app.model.PushNotificationExecutor;
import app.usecase.ActionUseCase;

import io.reactivex.Completable;

/**
 * Stores a received push for the notification list; a push that maps to nothing stores nothing.
 */
public class SavePushNotificationUseCase extends ActionUseCase {
    private final PushNotificationExecutor pushNotificationExecutor;

    /**
     * The ProfileRepository is accepted but not stored; only the push notification executor is
     * used.
     */
    SavePushNotificationUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
                                ProfileRepository profileRepository, PushNotificationExecutor pushNotificationExecutor) {
        super(threadExecutor, postExecutionThread);
        this.pushNotificationExecutor = pushNotificationExecutor;
    }

    @Override
    protected Completable execute(Object params) {
        // Params that are null or of another type throw here, while the Completable is being
        // built, before anything subscribes.
        PushNotification notification = ((SavePushNotificationParams) params).notification;
        // A null notification gives a Completable that completes at once, so subscribers see
        // success and save is never called.
        return notification == null ? Completable.complete() : pushNotificationExecutor.save(notification);
    }

    public static class SavePushNotificationParams {
        /**
         * Package-private and set once; only execute reads it.
         */
        final PushNotification notification;

        public SavePushNotificationParams(PushNotification notification) {
            this.notification = notification;
        }
    }
}
