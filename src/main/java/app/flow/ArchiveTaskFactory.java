package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

/**
 * Builds ArchiveTask, whose constructor is package-private.
 */
public abstract class ArchiveTaskFactory implements P6.a_2<ArchiveTask> {

    /**
     * Each call returns a new instance.
     */
    public static ArchiveTask create(LinkedAccountsFragmentMembers uiThread,
                                     LinkedAccountsComponent threadExecutor,
                                     Audio repository) {
        return new ArchiveTask(uiThread, threadExecutor, repository);
    }
}
