package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

/**
 * Builds BatchFlushTask, whose constructor is package-private.
 */
public abstract class BatchFlushTaskFactory implements P6.a_2<BatchFlushTask> {

    /**
     * Each call returns a new instance.
     */
    public static BatchFlushTask create(LinkedAccountsFragmentMembers uiThread,
                                        LinkedAccountsComponent threadExecutor,
                                        Audio repository) {
        return new BatchFlushTask(uiThread, threadExecutor, repository);
    }
}
