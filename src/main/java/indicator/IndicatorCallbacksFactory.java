package indicator;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;

/**
 * Builds IndicatorCallbacks; each call returns a new instance.
 */
public abstract class IndicatorCallbacksFactory implements P6.a_2 {
    public static IndicatorCallbacks create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository) {
        return new IndicatorCallbacks(threadExecutor, postExecutionThread, repository);
    }
}
