/*
 * Static factory for JoinTask. Each create call forwards uiThread, threadExecutor and repository
 * unchanged to the package-private constructor and returns a fresh instance.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class JoinTaskFactory implements Provider<JoinTask> {

    public static JoinTask create(LinkedAccountsFragmentMembers uiThread,
                                  LinkedAccountsComponent threadExecutor,
                                  Audio repository) {
        return new JoinTask(uiThread, threadExecutor, repository);
    }
}
