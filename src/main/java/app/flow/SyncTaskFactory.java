package app.flow;

import executor.LinkedAccountsComponent;
import executor.LinkedAccountsFragmentMembers;
import app.model.AppRepository;

/**
 * Builds SyncTask, whose constructor is package-private.
 */
public abstract class SyncTaskFactory implements P6.a_2<SyncTask> {

    /**
     * Each call returns a new instance.
     */
    public static SyncTask create(LinkedAccountsFragmentMembers uiThread,
                                  LinkedAccountsComponent threadExecutor,
                                  AppRepository repository) {
        return new SyncTask(uiThread, threadExecutor, repository);
    }
}
