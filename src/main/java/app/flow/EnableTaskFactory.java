/*
 * Static factory for EnableTask. Each create call hands uiThread, threadExecutor and the Audio
 * repository to the package-private constructor and returns a fresh object.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class EnableTaskFactory implements Provider<EnableTask> {

    public static EnableTask create(LinkedAccountsFragmentMembers uiThread,
                                    LinkedAccountsComponent threadExecutor,
                                    Audio repository) {
        return new EnableTask(uiThread, threadExecutor, repository);
    }
}
