/*
 * Gives code outside the package a way to build CacheManager, whose constructor is
 * package-private. Every create() call makes a new instance from the three dependencies.
 */
package cache;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import javax.inject.Provider;

/**
 * Builds CacheManager; each call returns a new instance.
 */
public abstract class CacheManagerFactory implements Provider {
    public static CacheManager create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository) {
        return new CacheManager(threadExecutor, postExecutionThread, repository);
    }
}
