/*
 * Static factory for AccountResetTask. Each create call passes its three arguments unchanged to
 * the package-private constructor and returns a fresh instance.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class AccountResetTaskFactory implements Provider<AccountResetTask> {

    /**
     * Static, so no instance of this abstract class is needed.
     */
    public static AccountResetTask create(LinkedAccountsFragmentMembers uiThread,
                                          LinkedAccountsComponent threadExecutor,
                                          Audio repository) {
        return new AccountResetTask(uiThread, threadExecutor, repository);
    }
}
