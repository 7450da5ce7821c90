/*
 * Gives code outside the package a way to build SessionHelper, whose constructor is
 * package-private. Every create() call makes a new instance from the three dependencies.
 */
package cache;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import javax.inject.Provider;

/**
 * Builds SessionHelper; each call returns a new instance.
 */
public abstract class SessionHelperFactory implements Provider {
    public static SessionHelper create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository) {
        return new SessionHelper(threadExecutor, postExecutionThread, repository);
    }
}
