/*
 * Supplies the environment mapper to the DI graph. Each get() asks the installment provider for a
 * SessionStore and wraps it in a new ProviderUserRepo.
 */
package network;

import app.inject.Provider2;

import mapper.*;

/** Builds the environment mapper over the installment mapper on every get(). */
public final class ApiServiceFactory implements Provider2<ProviderUserRepo> {
    private final Provider2<SessionStore> installmentMapperProvider;

    public ApiServiceFactory(Provider2<SessionStore> installmentMapperProvider) {
        this.installmentMapperProvider = installmentMapperProvider;
    }

    public static ApiServiceFactory create(Provider2<SessionStore> installmentMapperProvider) {
        return new ApiServiceFactory(installmentMapperProvider);
    }

    @Override
    public ProviderUserRepo get() {
        // Nothing is cached, so two calls give two separate mappers.
        return new ProviderUserRepo(installmentMapperProvider.get());
    }
}
