/*
 * A static creation point for DeviceUnregistrar outside its package, since its constructor is
 * package-private. The class is abstract, so only create is used.
 */
package app.usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.data.UserAccountRepository;
import javax.inject.Provider;

/**
 * Builds DeviceUnregistrar; each call returns a new instance.
 */
public abstract class DeviceUnregistrarFactory implements Provider {
    /**
     * Passes its three arguments straight to the constructor, unchecked.
     */
    public static DeviceUnregistrar create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, UserAccountRepository repository) {
        return new DeviceUnregistrar(threadExecutor, postExecutionThread, repository);
    }
}
