/*
 * Static factory for LinkTask. Each create call hands uiThread, threadExecutor and the Audio
 * repository to the package-private constructor and returns the new task.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class LinkTaskFactory implements Provider<LinkTask> {

    public static LinkTask create(LinkedAccountsFragmentMembers uiThread,
                                  LinkedAccountsComponent threadExecutor,
                                  Audio repository) {
        return new LinkTask(uiThread, threadExecutor, repository);
    }
}
