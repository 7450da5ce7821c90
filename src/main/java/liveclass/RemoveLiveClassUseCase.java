package liveclass;

import X5.b_2;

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
    protected b_2 buildUseCaseCompletable(Void params) {
        return notificationDisplayer.cancelLiveClassReminders();
    }
}
