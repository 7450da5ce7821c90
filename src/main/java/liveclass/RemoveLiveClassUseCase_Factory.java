/*
 * Creates a RemoveLiveClassUseCase for code outside liveclass, which cannot reach its
 * package-private constructor. The arguments pass through in the constructor's order: executor,
 * post-execution thread, repository, then notification displayer.
 */
package liveclass;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.NotificationDisplayer;
import app.model.LiveClassRepository;

public final class RemoveLiveClassUseCase_Factory {
    private RemoveLiveClassUseCase_Factory() {
    }

    public static RemoveLiveClassUseCase newInstance(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, LiveClassRepository repository,
            NotificationDisplayer notificationDisplayer) {
        return new RemoveLiveClassUseCase(threadExecutor, postExecutionThread, repository, notificationDisplayer);
    }
}
