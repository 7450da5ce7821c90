/*
 * Creates a LoadLiveClassesUseCase for code outside liveclass, which cannot reach its
 * package-private constructor. The class has a private constructor, so only the static newInstance
 * is used.
 */
package liveclass;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.LiveClassRepository;

public final class LoadLiveClassesUseCase_Factory {
    private LoadLiveClassesUseCase_Factory() {
    }

    public static LoadLiveClassesUseCase newInstance(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, LiveClassRepository repository) {
        return new LoadLiveClassesUseCase(threadExecutor, postExecutionThread, repository);
    }
}
