/*
 * Static factory for ItemRemovalTask. Each create call passes uiThread, threadExecutor and
 * repository to the package-private constructor; the int arrives later, per request.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class ItemRemovalTaskFactory implements Provider<ItemRemovalTask> {

    public static ItemRemovalTask create(LinkedAccountsFragmentMembers uiThread,
                                         LinkedAccountsComponent threadExecutor,
                                         Audio repository) {
        return new ItemRemovalTask(uiThread, threadExecutor, repository);
    }
}
