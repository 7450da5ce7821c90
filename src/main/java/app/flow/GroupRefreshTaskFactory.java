package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

/**
 * Builds GroupRefreshTask, whose constructor is package-private.
 */
public abstract class GroupRefreshTaskFactory implements P6.a_2<GroupRefreshTask> {

    /**
     * Each call returns a new instance.
     */
    public static GroupRefreshTask create(LinkedAccountsFragmentMembers uiThread,
                                          LinkedAccountsComponent threadExecutor,
                                          Audio repository) {
        return new GroupRefreshTask(uiThread, threadExecutor, repository);
    }
}
