/*
 * A static factory around GenderProvider's package-private constructor. Each call passes the two
 * thread components and the profile repository through and returns a new instance.
 */
package profile;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import javax.inject.Provider;

/**
 * Builds GenderProvider; each call returns a new instance.
 */
public abstract class GenderProviderFactory implements Provider {
    public static GenderProvider create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository) {
        return new GenderProvider(threadExecutor, postExecutionThread, repository);
    }
}
