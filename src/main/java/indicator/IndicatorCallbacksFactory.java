/*
 * Gives IndicatorCallbacks's package-private constructor a public entry point; create passes its
 * three arguments straight through, so instances built from the same arguments share one
 * repository.
 */
package indicator;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import javax.inject.Provider;

/**
 * Builds IndicatorCallbacks; each call returns a new instance.
 */
public abstract class IndicatorCallbacksFactory implements Provider {
    public static IndicatorCallbacks create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository) {
        return new IndicatorCallbacks(threadExecutor, postExecutionThread, repository);
    }
}
