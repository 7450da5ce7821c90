/*
 * Turns an environment id into a Completable that updates its download notification through
 * NotificationDisplayer.showTrainingProgress. Scheduling is left to CompletableUseCase, which is
 * given the thread executor and the post-execution thread.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.NotificationDisplayer;
import usecase.CompletableUseCase;
import io.reactivex.Completable;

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
    protected Completable buildUseCaseCompletable(Integer environmentId) {
        // The id is passed twice, as its decimal string and as the int; for example, 42 gives "42"
        // and 42.
        return notificationDisplayer.showTrainingProgress(true, false, 0, String.valueOf(environmentId), environmentId);
    }
}
