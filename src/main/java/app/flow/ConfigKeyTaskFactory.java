/*
 * create returns a new ClearTotalUseCase, the type this Provider is declared for, built from
 * uiThread, threadExecutor and the Audio repository. FallbackChainTask takes a ClearTotalUseCase
 * as its primarySource.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class ConfigKeyTaskFactory implements Provider<ClearTotalUseCase> {

    public static ClearTotalUseCase create(LinkedAccountsFragmentMembers uiThread,
                                           LinkedAccountsComponent threadExecutor,
                                           Audio repository) {
        return new ClearTotalUseCase(uiThread, threadExecutor, repository);
    }
}
