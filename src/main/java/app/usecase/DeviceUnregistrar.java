/*
 * Sends the device id from an UnregisterRequest to UserAccountRepository.deleteAccount;
 * ActionUseCase supplies the threading. The constructor is package-private, so outside code builds
 * it through DeviceUnregistrarFactory.
 */
package app.usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.data.UserAccountRepository;
import io.reactivex.Completable;

/**
 * Removes this device's push token when the user signs out.
 */
public class DeviceUnregistrar extends ActionUseCase {
    private final UserAccountRepository repository;

    DeviceUnregistrar(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            UserAccountRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Completable execute(Object params) {
        // params must be an UnregisterRequest. A null fails here with a NullPointerException and
        // another type with a ClassCastException, in both cases before any request is made.
        return repository.deleteAccount(((UnregisterRequest) params).deviceId);
    }

    public static class UnregisterRequest {
        final String deviceId;

        public UnregisterRequest(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
