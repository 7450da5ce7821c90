/*
 * Static factory for GlobalStateTask. Each create call forwards uiThread, threadExecutor and
 * repository to the package-private constructor and returns the freshly built task.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class GlobalStateTaskFactory implements Provider<GlobalStateTask> {

    public static GlobalStateTask create(LinkedAccountsFragmentMembers uiThread,
                                         LinkedAccountsComponent threadExecutor,
                                         Audio repository) {
        return new GlobalStateTask(uiThread, threadExecutor, repository);
    }
}
