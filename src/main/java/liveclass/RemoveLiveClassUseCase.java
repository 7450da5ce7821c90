/*
 * Builds the Completable that cancels the live class reminders through the notification displayer.
 * JoinLiveClassUseCase runs it before it reads the favorites, so the favorites are read only once
 * the old reminders are gone.
 */
package liveclass;

import io.reactivex.Completable;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.NotificationDisplayer;
import app.model.LiveClassRepository;

import usecase.CompletableUseCase;

/**
 * Cancels the reminders scheduled for live classes.
 */
public class RemoveLiveClassUseCase extends CompletableUseCase<Void> {
    private final LiveClassRepository repository;
    private final NotificationDisplayer notificationDisplayer;

    RemoveLiveClassUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            LiveClassRepository repository, NotificationDisplayer notificationDisplayer) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
        this.notificationDisplayer = notificationDisplayer;
    }

    @Override
    protected Completable buildUseCaseCompletable(Void params) {
        // The Void parameter is ignored, and JoinLiveClassUseCase passes null.
        return notificationDisplayer.cancelLiveClassReminders();
    }
}
