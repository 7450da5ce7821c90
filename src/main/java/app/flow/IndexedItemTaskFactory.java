/*
 * Static factory for IndexedItemTask. Each create call forwards uiThread, threadExecutor and the
 * Audio repository to the package-private constructor; the index arrives later, per request.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class IndexedItemTaskFactory implements Provider<IndexedItemTask> {

    public static IndexedItemTask create(LinkedAccountsFragmentMembers uiThread,
                                         LinkedAccountsComponent threadExecutor,
                                         Audio repository) {
        return new IndexedItemTask(uiThread, threadExecutor, repository);
    }
}
