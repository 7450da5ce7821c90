/*
 * Static factory: each create call builds a new DetachTask from uiThread, threadExecutor and
 * repository. That is the type FallbackChainTaskFactory takes as secondarySource.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class DetachTaskFactory implements Provider<DetachTask> {

    public static DetachTask create(LinkedAccountsFragmentMembers uiThread,
                                    LinkedAccountsComponent threadExecutor,
                                    Audio repository) {
        return new DetachTask(uiThread, threadExecutor, repository);
    }
}
