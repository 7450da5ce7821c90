/*
 * Supplies SharedPreferences. get pulls a Context from the upstream provider, and the static
 * providePreferences asks AppModule.providePreferences, which returns that Context's default
 * shared preferences through PreferenceManager, then applies Preconditions.checkProvidedReturn. No
 * state besides the module and the provider is kept.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

import app.di3.Preconditions;
import app.inject.Provider2;

public final class PreferencesProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 contextProvider;

  public PreferencesProviderFactory(AppModule module, Provider2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static PreferencesProviderFactory create(AppModule module,
      Provider2 contextProvider) {
    return new PreferencesProviderFactory(module, contextProvider);
  }

  public static SharedPreferences providePreferences(AppModule instance, Context context) {
    return Preconditions.checkProvidedReturn(instance.providePreferences(context));
  }

  @Override
  public SharedPreferences get() {
    return providePreferences(module, (Context) contextProvider.get());
  }
}
