/*
 * Unwraps the PushNotification from ShowPushNotificationParams and hands it to
 * NotificationDisplayer.showPushNotification, returning that Completable. The params object must
 * be present, while the notification inside it may be null.
 */
package usecase;

import com.quabenex.domain.model.PushNotification;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.NotificationDisplayer;
import app.model.ProfileRepository;
import app.usecase.ActionUseCase;

import io.reactivex.Completable;

/**
 * Shows a received push as a system notification; a push that maps to nothing shows nothing.
 */
public class ShowPushNotificationUseCase extends ActionUseCase {
    private final NotificationDisplayer notificationDisplayer;

    /**
     * The ProfileRepository is accepted but not stored; only the notification displayer is used.
     */
    ShowPushNotificationUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
                                ProfileRepository profileRepository, NotificationDisplayer notificationDisplayer) {
        super(threadExecutor, postExecutionThread);
        this.notificationDisplayer = notificationDisplayer;
    }

    @Override
    protected Completable execute(Object params) {
        // Params that are null or of another type throw here, while the Completable is being
        // built, before anything subscribes.
        PushNotification notification = ((ShowPushNotificationParams) params).notification;
        // A null notification gives a Completable that completes at once, so subscribers see
        // success and the displayer is never called.
        return notification == null ? Completable.complete() : notificationDisplayer.showPushNotification(notification);
    }

    public static class ShowPushNotificationParams {
        /**
         * Package-private and set once; only execute reads it.
         */
        final PushNotification notification;

        public ShowPushNotificationParams(PushNotification notification) {
            this.notification = notification;
        }
    }
}
