/*
 * Builds a new ArchiveTask on each create call. It forwards uiThread, threadExecutor and the Audio
 * repository unchanged to the package-private constructor.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class ArchiveTaskFactory implements Provider<ArchiveTask> {

    public static ArchiveTask create(LinkedAccountsFragmentMembers uiThread,
                                     LinkedAccountsComponent threadExecutor,
                                     Audio repository) {
        return new ArchiveTask(uiThread, threadExecutor, repository);
    }
}
