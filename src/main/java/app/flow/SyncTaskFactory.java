package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

/**
 * Builds SyncTask, whose constructor is package-private.
 */
public abstract class SyncTaskFactory implements P6.a_2<SyncTask> {

    /**
     * Each call returns a new instance.
     */
    public static SyncTask create(LinkedAccountsFragmentMembers uiThread,
                                  LinkedAccountsComponent threadExecutor,
                                  Audio repository) {
        return new SyncTask(uiThread, threadExecutor, repository);
    }
}
