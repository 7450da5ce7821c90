/*
 * Static factory for RefreshTask. Each create call forwards uiThread, threadExecutor and
 * repository to the package-private constructor and returns a new instance.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class RefreshTaskFactory implements Provider<RefreshTask> {

    public static RefreshTask create(LinkedAccountsFragmentMembers uiThread,
                                     LinkedAccountsComponent threadExecutor,
                                     Audio repository) {
        return new RefreshTask(uiThread, threadExecutor, repository);
    }
}
