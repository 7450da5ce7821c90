package app.usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.data.UserAccountRepository;

/**
 * Builds DeviceRegistrar; each call returns a new instance.
 */
public abstract class DeviceRegistrarFactory implements P6.a_2 {
    public static DeviceRegistrar create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, UserAccountRepository repository) {
        return new DeviceRegistrar(threadExecutor, postExecutionThread, repository);
    }
}
