/*
 * Supplies the LinkedAccountsComponent binding. get obtains a ProviderImpl from the upstream
 * provider, and the static provideValidator hands it to AppModule.provideValidator, which returns
 * it unchanged, then applies Preconditions.checkProvidedReturn. Nothing is cached, so sharing
 * depends on the upstream provider.
 */
package app.di2;

import app.concurrent.LinkedAccountsComponent;
import app.di3.Preconditions;
import app.inject.Provider2;
import app.provider.ProviderImpl;

public final class ValidatorProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 providerImplProvider;

  public ValidatorProviderFactory(AppModule module, Provider2 providerImplProvider) {
    this.module = module;
    this.providerImplProvider = providerImplProvider;
  }

  public static ValidatorProviderFactory create(AppModule module,
      Provider2 providerImplProvider) {
    return new ValidatorProviderFactory(module, providerImplProvider);
  }

  public static LinkedAccountsComponent provideValidator(AppModule instance,
      ProviderImpl provider) {
    return Preconditions.checkProvidedReturn(instance.provideValidator(provider));
  }

  @Override
  public LinkedAccountsComponent get() {
    return provideValidator(module, (ProviderImpl) providerImplProvider.get());
  }
}
