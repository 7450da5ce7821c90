/*
 * Builds a CheckLiveClassUseCase from its executor, post-execution thread and repository. The use
 * case's constructor is package-private, so code outside liveclass must go through the public
 * newInstance.
 */
package liveclass;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.LiveClassRepository;

public final class CheckLiveClassUseCase_Factory {
    private CheckLiveClassUseCase_Factory() {
    }

    public static CheckLiveClassUseCase newInstance(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, LiveClassRepository repository) {
        return new CheckLiveClassUseCase(threadExecutor, postExecutionThread, repository);
    }
}
