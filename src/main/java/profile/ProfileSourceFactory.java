/*
 * A static factory around ProfileSource's package-private constructor. Each call builds a new
 * instance from the two thread components and the profile repository.
 */
package profile;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import javax.inject.Provider;

/**
 * Builds ProfileSource; each call returns a new instance.
 */
public abstract class ProfileSourceFactory implements Provider {
    public static ProfileSource create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository) {
        return new ProfileSource(threadExecutor, postExecutionThread, repository);
    }
}
