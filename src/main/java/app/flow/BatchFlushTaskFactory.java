/*
 * Static factory that builds a new BatchFlushTask on each create call. It hands uiThread,
 * threadExecutor and repository straight to the package-private constructor.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class BatchFlushTaskFactory implements Provider<BatchFlushTask> {

    public static BatchFlushTask create(LinkedAccountsFragmentMembers uiThread,
                                        LinkedAccountsComponent threadExecutor,
                                        Audio repository) {
        return new BatchFlushTask(uiThread, threadExecutor, repository);
    }
}
