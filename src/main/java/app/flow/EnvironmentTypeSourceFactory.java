/*
 * Lets code outside app.flow build EnvironmentTypeSource through its package-private constructor.
 * The class is abstract and only its static methods are used. Both methods return a new instance
 * built from the four arguments.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.TypeResolver;
import app.model.Audio;
import javax.inject.Provider;

/**
 * Builds EnvironmentTypeSource; each call returns a new instance.
 */
public abstract class EnvironmentTypeSourceFactory implements Provider {
    public static EnvironmentTypeSource create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, Audio repository, TypeResolver typeResolver) {
        return new EnvironmentTypeSource(threadExecutor, postExecutionThread, repository, typeResolver);
    }

    /** The same as create. */
    public static EnvironmentTypeSource newInstance(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, Audio repository, TypeResolver typeResolver) {
        // Delegates to create, so the two entry points cannot diverge.
        return create(threadExecutor, postExecutionThread, repository, typeResolver);
    }
}
