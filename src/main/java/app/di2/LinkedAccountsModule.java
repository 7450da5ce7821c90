/*
 * Wraps AppModule.provideValidator as a Provider2 of LinkedAccountsComponent. Each get takes a
 * fresh ProviderImpl from the injected provider and lets the module build the component from it,
 * with no caching here.
 */
package app.di2;

import app.concurrent.LinkedAccountsComponent;
import app.inject.Provider2;
import app.provider.ProviderImpl;

import javax.inject.Provider;

/** Hands out the module's post-execution thread, built from the given ProviderImpl provider. */
public final class LinkedAccountsModule implements Provider2<LinkedAccountsComponent> {
  private final AppModule module;
  private final Provider<ProviderImpl> providerImplProvider;

  private LinkedAccountsModule(AppModule module, Provider<ProviderImpl> providerImplProvider) {
    this.module = module;
    this.providerImplProvider = providerImplProvider;
  }

  /**
   * Accepts a raw Provider and stores it unchecked as Provider<ProviderImpl>, so its element type
   * is only checked when get uses it.
   */
  public static LinkedAccountsModule create(AppModule module, Provider providerImplProvider) {
    return new LinkedAccountsModule(module, providerImplProvider);
  }

  @Override
  public LinkedAccountsComponent get() {
    return module.provideValidator(providerImplProvider.get());
  }
}
