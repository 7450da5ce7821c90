package app.flow;

import executor.LinkedAccountsComponent;
import executor.LinkedAccountsFragmentMembers;
import app.model.AppRepository;

/**
 * Builds RefreshTask, whose constructor is package-private.
 */
public abstract class RefreshTaskFactory implements P6.a_2<RefreshTask> {

    /**
     * Each call returns a new instance.
     */
    public static RefreshTask create(LinkedAccountsFragmentMembers uiThread,
                                     LinkedAccountsComponent threadExecutor,
                                     AppRepository repository) {
        return new RefreshTask(uiThread, threadExecutor, repository);
    }
}
