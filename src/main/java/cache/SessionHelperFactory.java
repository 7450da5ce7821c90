package cache;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;

/**
 * Builds SessionHelper; each call returns a new instance.
 */
public abstract class SessionHelperFactory implements P6.a_2 {
    public static SessionHelper create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository) {
        return new SessionHelper(threadExecutor, postExecutionThread, repository);
    }
}
