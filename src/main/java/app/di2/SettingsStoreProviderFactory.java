/*
 * Supplies an ApiService. get pulls a Context from the upstream provider, and the static
 * provideApiService asks AppModule.provideApiService, which builds it through
 * ServiceFactory.createApiService with the module's configuration, then applies
 * Preconditions.checkProvidedReturn. The factory stores no result.
 */
package app.di2;

import android.content.Context;

import app.di3.Preconditions;
import app.inject.Provider2;
import app.service.ApiService;

public final class SettingsStoreProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 contextProvider;

  public SettingsStoreProviderFactory(AppModule module, Provider2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SettingsStoreProviderFactory create(AppModule module,
      Provider2 contextProvider) {
    return new SettingsStoreProviderFactory(module, contextProvider);
  }

  public static ApiService provideApiService(AppModule instance, Context context) {
    return Preconditions.checkProvidedReturn(instance.provideApiService(context));
  }

  @Override
  public ApiService get() {
    return provideApiService(module, (Context) contextProvider.get());
  }
}
