/*
 * Static factory for WarmupTask. Each create call forwards uiThread, threadExecutor and repository
 * to the package-private constructor and returns a freshly built instance.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class WarmupTaskFactory implements Provider<WarmupTask> {

    public static WarmupTask create(LinkedAccountsFragmentMembers uiThread,
                                    LinkedAccountsComponent threadExecutor,
                                    Audio repository) {
        return new WarmupTask(uiThread, threadExecutor, repository);
    }
}
