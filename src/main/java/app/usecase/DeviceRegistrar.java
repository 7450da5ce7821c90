/*
 * Sends the device id from a RegisterRequest to UserAccountRepository.registerAccount;
 * ActionUseCase supplies the threading. The constructor is package-private, so outside code builds
 * it through DeviceRegistrarFactory.
 */
package app.usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.data.UserAccountRepository;
import io.reactivex.Completable;

/**
 * Registers this device's push token for the signed-in user.
 */
public class DeviceRegistrar extends ActionUseCase {
    private final UserAccountRepository repository;

    DeviceRegistrar(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            UserAccountRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Completable execute(Object params) {
        // params must be a RegisterRequest. A null fails here with a NullPointerException and
        // another type with a ClassCastException, in both cases before any request is made.
        return repository.registerAccount(((RegisterRequest) params).deviceId);
    }

    public static class RegisterRequest {
        final String deviceId;

        public RegisterRequest(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
