/*
 * Static factory for HeaderTask. Each create call forwards uiThread, threadExecutor and repository
 * to the package-private constructor and returns the new object.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class HeaderTaskFactory implements Provider<HeaderTask> {

    public static HeaderTask create(LinkedAccountsFragmentMembers uiThread,
                                    LinkedAccountsComponent threadExecutor,
                                    Audio repository) {
        return new HeaderTask(uiThread, threadExecutor, repository);
    }
}
