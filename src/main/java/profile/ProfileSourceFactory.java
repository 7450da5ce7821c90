package profile;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;

/**
 * Builds ProfileSource; each call returns a new instance.
 */
public abstract class ProfileSourceFactory implements P6.a_2 {
    public static ProfileSource create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository) {
        return new ProfileSource(threadExecutor, postExecutionThread, repository);
    }
}
