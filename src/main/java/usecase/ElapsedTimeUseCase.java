package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.NotificationDisplayer;
import app.usecase.ActionUseCase;

import io.reactivex.Completable;

/**
 * Schedules the training reminder for the chosen time: the notification fires once the time
 * between now and that moment has elapsed.
 */
public class ElapsedTimeUseCase extends ActionUseCase {
    private final NotificationDisplayer notificationDisplayer;

    public ElapsedTimeUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            NotificationDisplayer notificationDisplayer) {
        super(threadExecutor, postExecutionThread);
        this.notificationDisplayer = notificationDisplayer;
    }

    @Override
    protected Completable execute(Object params) {
        ElapsedTimeArgs args = (ElapsedTimeArgs) params;
        return notificationDisplayer.scheduleFirstTrainingReminder(args.timeMillis - System.currentTimeMillis());
    }

    public static class ElapsedTimeArgs {
        public final long timeMillis;

        public ElapsedTimeArgs(long timeMillis) {
            this.timeMillis = timeMillis;
        }
    }
}
