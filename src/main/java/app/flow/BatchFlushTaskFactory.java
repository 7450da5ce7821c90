package app.flow;

import executor.LinkedAccountsComponent;
import executor.LinkedAccountsFragmentMembers;
import app.model.AppRepository;

/**
 * Builds BatchFlushTask, whose constructor is package-private.
 */
public abstract class BatchFlushTaskFactory implements P6.a_2<BatchFlushTask> {

    /**
     * Each call returns a new instance.
     */
    public static BatchFlushTask create(LinkedAccountsFragmentMembers uiThread,
                                        LinkedAccountsComponent threadExecutor,
                                        AppRepository repository) {
        return new BatchFlushTask(uiThread, threadExecutor, repository);
    }
}
