/*
 * Static factory for FallbackChainTask. create forwards its five arguments positionally to the
 * package-private constructor, so the three sources keep the roles their parameter names give,
 * with fallbackSource run first.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class FallbackChainTaskFactory implements Provider<FallbackChainTask> {

    public static FallbackChainTask create(LinkedAccountsFragmentMembers uiThread,
                                           LinkedAccountsComponent threadExecutor,
                                           ClearTotalUseCase primarySource,
                                           DetachTask secondarySource,
                                           TotalUseCase fallbackSource) {
        return new FallbackChainTask(uiThread, threadExecutor, primarySource, secondarySource, fallbackSource);
    }
}
