package settings;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.NotificationDisplayer;
import usecase.SingleUseCase;

import io.reactivex.Single;

/**
 * Emits whether the app's notifications are enabled (the training summary checks it before a
 * training reminder is scheduled).
 */
public class FlagUseCase extends SingleUseCase<Void, Boolean> {
    private final NotificationDisplayer notificationDisplayer;

    public FlagUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            NotificationDisplayer notificationDisplayer) {
        super(threadExecutor, postExecutionThread);
        this.notificationDisplayer = notificationDisplayer;
    }

    @Override
    protected Single<Boolean> buildUseCaseSingle(Void params) {
        return notificationDisplayer.checkNotificationsEnabled();
    }
}
