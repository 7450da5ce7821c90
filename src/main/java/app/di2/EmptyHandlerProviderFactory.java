package app.di2;

import android.content.Context;

import app.inject.Provider2;
import app.service.EmptyHandler;

/**
 * Produces what the module's provideEmptyHandler returns for the context (the service the ranking
 * repository is handed and does not keep). That method hands out null, so no null check is made.
 */
public final class EmptyHandlerProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 contextProvider;

  public EmptyHandlerProviderFactory(AppModule module, Provider2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static EmptyHandlerProviderFactory create(AppModule module, Provider2 contextProvider) {
    return new EmptyHandlerProviderFactory(module, contextProvider);
  }

  @Override
  public EmptyHandler get() {
    return module.provideEmptyHandler((Context) contextProvider.get());
  }
}
