package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

/**
 * Builds RefreshTask, whose constructor is package-private.
 */
public abstract class RefreshTaskFactory implements P6.a_2<RefreshTask> {

    /**
     * Each call returns a new instance.
     */
    public static RefreshTask create(LinkedAccountsFragmentMembers uiThread,
                                     LinkedAccountsComponent threadExecutor,
                                     Audio repository) {
        return new RefreshTask(uiThread, threadExecutor, repository);
    }
}
