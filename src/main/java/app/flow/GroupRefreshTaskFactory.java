/*
 * Static factory for GroupRefreshTask. Each create call hands uiThread, threadExecutor and the
 * Audio repository unchanged to the package-private constructor and returns a new instance.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class GroupRefreshTaskFactory implements Provider<GroupRefreshTask> {

    public static GroupRefreshTask create(LinkedAccountsFragmentMembers uiThread,
                                          LinkedAccountsComponent threadExecutor,
                                          Audio repository) {
        return new GroupRefreshTask(uiThread, threadExecutor, repository);
    }
}
