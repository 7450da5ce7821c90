/*
 * Supplies the application Context. get calls the static provideApplicationContext, which asks
 * AppModule.provideApplicationContext and applies Preconditions.checkProvidedReturn. Only the
 * module is held, and no upstream provider is needed.
 */
package app.di2;

import android.content.Context;

import app.di3.Preconditions;
import app.inject.Provider2;

public final class ApplicationContextProviderFactory implements Provider2 {
  private final AppModule module;

  public ApplicationContextProviderFactory(AppModule module) {
    this.module = module;
  }

  public static ApplicationContextProviderFactory create(AppModule module) {
    return new ApplicationContextProviderFactory(module);
  }

  public static Context provideApplicationContext(AppModule instance) {
    return Preconditions.checkProvidedReturn(instance.provideApplicationContext());
  }

  @Override
  public Context get() {
    return provideApplicationContext(module);
  }
}
