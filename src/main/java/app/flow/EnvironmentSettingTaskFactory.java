/*
 * Static factory for EnvironmentSettingTask. Each create call forwards uiThread, threadExecutor
 * and repository to the package-private constructor; the per-call Environment.Type comes later, in
 * the request.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class EnvironmentSettingTaskFactory implements Provider<EnvironmentSettingTask> {

    public static EnvironmentSettingTask create(LinkedAccountsFragmentMembers uiThread,
                                                LinkedAccountsComponent threadExecutor,
                                                Audio repository) {
        return new EnvironmentSettingTask(uiThread, threadExecutor, repository);
    }
}
