/*
 * Builds HomeDataSource through its package-private constructor from within the same package; each
 * call returns a new instance holding the given executor, thread and repository.
 */
package home;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.GuestAuthRepo;
import javax.inject.Provider;

/**
 * Builds HomeDataSource; each call returns a new instance.
 */
public abstract class HomeDataSourceFactory implements Provider {
    public static HomeDataSource create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, GuestAuthRepo repository) {
        return new HomeDataSource(threadExecutor, postExecutionThread, repository);
    }
}
