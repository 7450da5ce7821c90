/*
 * Static factory for DisposeTask. Each create call forwards uiThread, threadExecutor and
 * repository unchanged to the package-private constructor and returns the new instance.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class DisposeTaskFactory implements Provider<DisposeTask> {

    public static DisposeTask create(LinkedAccountsFragmentMembers uiThread,
                                     LinkedAccountsComponent threadExecutor,
                                     Audio repository) {
        return new DisposeTask(uiThread, threadExecutor, repository);
    }
}
