/*
 * Static factory for SyncTask. Each create call passes uiThread, threadExecutor and the Audio
 * repository unchanged to the package-private constructor and returns the new task.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class SyncTaskFactory implements Provider<SyncTask> {

    public static SyncTask create(LinkedAccountsFragmentMembers uiThread,
                                  LinkedAccountsComponent threadExecutor,
                                  Audio repository) {
        return new SyncTask(uiThread, threadExecutor, repository);
    }
}
