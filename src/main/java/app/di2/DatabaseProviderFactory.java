/*
 * Adapts AppModule.provideDatabase to the Provider2 interface. Each get pulls a Context and then a
 * TrainingPrefs from the two injected providers and hands them to the static provideDatabase. That
 * method calls the module and passes the result through Preconditions.checkProvidedReturn.
 */
package app.di2;

import android.content.Context;

import app.database.DatabaseWrapper;
import app.di3.Preconditions;
import app.inject.Provider2;
import app.prefs.TrainingPrefs;

/**
 * Produces a DatabaseWrapper through the module's provideDatabase, which opens a new store on
 * every get unless the caller caches it.
 */
public final class DatabaseProviderFactory implements Provider2 {
  private final AppModule module;

  /**
   * Untyped Provider2 for the Context. get casts whatever it returns, so a provider of another
   * type fails with ClassCastException when get runs.
   */
  private final Provider2 contextProvider;

  private final Provider2 prefsProvider;

  public DatabaseProviderFactory(AppModule module, Provider2 contextProvider,
      Provider2 prefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  public static DatabaseProviderFactory create(AppModule module, Provider2 contextProvider,
      Provider2 prefsProvider) {
    return new DatabaseProviderFactory(module, contextProvider, prefsProvider);
  }

  public static DatabaseWrapper provideDatabase(AppModule instance, Context context,
      TrainingPrefs prefs) {
    return Preconditions.checkProvidedReturn(instance.provideDatabase(context, prefs));
  }

  @Override
  public DatabaseWrapper get() {
    return provideDatabase(module, (Context) contextProvider.get(), (TrainingPrefs) prefsProvider.get());
  }
}
