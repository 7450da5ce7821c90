package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.NotificationDisplayer;
import app.model.Audio;
import app.usecase.ActionUseCase;

import io.reactivex.Completable;

/**
 * Schedules the training reminder for the chosen time: the notification fires once the time
 * between now and that moment has elapsed; the training repository then records the first
 * training's reminder as scheduled, so the summary asks no more.
 */
public class ElapsedTimeUseCase extends ActionUseCase {
    private final Audio repository;
    private final NotificationDisplayer notificationDisplayer;

    public ElapsedTimeUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            Audio repository, NotificationDisplayer notificationDisplayer) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
        this.notificationDisplayer = notificationDisplayer;
    }

    @Override
    protected Completable execute(Object params) {
        ElapsedTimeArgs args = (ElapsedTimeArgs) params;
        return notificationDisplayer.scheduleFirstTrainingReminder(args.timeMillis - System.currentTimeMillis())
                .andThen(repository.setFirstTrainingReminderScheduled());
    }

    public static class ElapsedTimeArgs {
        public final long timeMillis;

        public ElapsedTimeArgs(long timeMillis) {
            this.timeMillis = timeMillis;
        }
    }
}
