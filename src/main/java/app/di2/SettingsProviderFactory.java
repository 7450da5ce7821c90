/*
 * Supplies the ViewProvider held by AppModule. get calls the static provideSettings, which reads
 * the object passed to the module's constructor and applies Preconditions.checkProvidedReturn.
 */
package app.di2;

import app.ViewProvider;
import app.di3.Preconditions;
import app.inject.Provider2;

public final class SettingsProviderFactory implements Provider2 {
  private final AppModule module;

  public SettingsProviderFactory(AppModule module) {
    this.module = module;
  }

  public static SettingsProviderFactory create(AppModule module) {
    return new SettingsProviderFactory(module);
  }

  public static ViewProvider provideSettings(AppModule instance) {
    return Preconditions.checkProvidedReturn(instance.provideSettings());
  }

  @Override
  public ViewProvider get() {
    return provideSettings(module);
  }
}
