/*
 * Static factory: each create call builds a new PageLoadTask around the given
 * NotificationDisplayer. uiThread and threadExecutor are passed through to the package-private
 * constructor.
 */
package app.flow;

import app.contract.NotificationDisplayer;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

public abstract class PageLoadTaskFactory implements Provider<PageLoadTask> {

    public static PageLoadTask create(LinkedAccountsFragmentMembers uiThread,
                                      LinkedAccountsComponent threadExecutor,
                                      NotificationDisplayer store) {
        return new PageLoadTask(uiThread, threadExecutor, store);
    }
}
