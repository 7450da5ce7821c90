/*
 * Builds an anonymous ActionUseCase whose Completable comes from
 * PushNotificationExecutor.markAsRead. The executor passed to create is captured by that inner
 * class, so each use case keeps the executor it was created with.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.PushNotificationExecutor;
import app.usecase.ActionUseCase;

import io.reactivex.Completable;

/**
 * The notification screen's action: marks the notification with the given id as read.
 */
public final class ActionUseCaseFactory {
    private ActionUseCaseFactory() {
    }

    public static ActionUseCase create(LinkedAccountsFragmentMembers threadExecutor,
                                       LinkedAccountsComponent postExecutionThread, PushNotificationExecutor executor) {
        return new ActionUseCase(threadExecutor, postExecutionThread) {
            @Override
            protected Completable execute(Object id) {
                // The param must be the id as a String; another type throws ClassCastException
                // while the Completable is being built.
                return executor.markAsRead((String) id);
            }
        };
    }
}
