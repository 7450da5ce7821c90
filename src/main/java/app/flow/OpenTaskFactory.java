/*
 * Static factory for OpenTask. Each create call forwards uiThread, threadExecutor and repository
 * to the package-private constructor and returns a newly built instance.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class OpenTaskFactory implements Provider<OpenTask> {

    public static OpenTask create(LinkedAccountsFragmentMembers uiThread,
                                  LinkedAccountsComponent threadExecutor,
                                  Audio repository) {
        return new OpenTask(uiThread, threadExecutor, repository);
    }
}
