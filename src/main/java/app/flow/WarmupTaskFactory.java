package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

/**
 * Builds WarmupTask, whose constructor is package-private.
 */
public abstract class WarmupTaskFactory implements P6.a_2<WarmupTask> {

    /**
     * Each call returns a new instance.
     */
    public static WarmupTask create(LinkedAccountsFragmentMembers uiThread,
                                    LinkedAccountsComponent threadExecutor,
                                    Audio repository) {
        return new WarmupTask(uiThread, threadExecutor, repository);
    }
}
