package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.NotificationDisplayer;
import usecase.CompletableUseCase;

/**
 * Shows an environment's download notification as cancelled.
 */
public class CancelDownloadUseCase extends CompletableUseCase<Integer> {

    private final NotificationDisplayer notificationDisplayer;

    CancelDownloadUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            NotificationDisplayer notificationDisplayer) {
        super(threadExecutor, postExecutionThread);
        this.notificationDisplayer = notificationDisplayer;
    }

    @Override
    protected X5.b_2 buildUseCaseCompletable(Integer environmentId) {
        return notificationDisplayer.showTrainingProgress(true, false, 0, String.valueOf(environmentId), environmentId);
    }
}
