/*
 * A dependency-injection factory: create wraps a provider of SecureStorage, and each get() asks
 * that provider for a storage and wraps it in a fresh UserRepositoryApi through newInstance.
 */
package auth;

import app.inject.Provider2;
import com.quabenex.legacy.infrastructure.SecureStorage;
import user.UserRepositoryApi;

/**
 * Builds the account store (UserRepositoryApi) over the secure storage; a new one per get().
 */
public final class SecureAuthStoreFactory implements Provider2<UserRepositoryApi> {
    /**
     * This provider is raw, so get() casts its result to SecureStorage; any other provided type
     * fails there with a ClassCastException.
     */
    private final Provider2 secureStorageProvider;

    private SecureAuthStoreFactory(Provider2 secureStorageProvider) {
        this.secureStorageProvider = secureStorageProvider;
    }

    public static SecureAuthStoreFactory create(Provider2 secureStorageProvider) {
        return new SecureAuthStoreFactory(secureStorageProvider);
    }

    public static UserRepositoryApi newInstance(SecureStorage storage) {
        return new UserRepositoryApi(storage);
    }

    @Override
    public UserRepositoryApi get() {
        return newInstance((SecureStorage) secureStorageProvider.get());
    }
}
