/*
 * Supplies ProviderFeatureFlags built over a DatabaseWrapper. get pulls the wrapper from the
 * upstream provider, and the static provideDatabaseWrapper asks AppModule.provideDatabaseWrapper,
 * which constructs a new ProviderFeatureFlags around it, and applies
 * Preconditions.checkProvidedReturn. The module therefore builds a new flags object on each get.
 */
package app.di2;

import app.database.DatabaseWrapper;
import app.di3.Preconditions;
import app.inject.Provider2;
import app.query.ProviderFeatureFlags;

public final class DatabaseWrapperProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 databaseWrapperProvider;

  public DatabaseWrapperProviderFactory(AppModule module, Provider2 databaseWrapperProvider) {
    this.module = module;
    this.databaseWrapperProvider = databaseWrapperProvider;
  }

  public static DatabaseWrapperProviderFactory create(AppModule module,
      Provider2 databaseWrapperProvider) {
    return new DatabaseWrapperProviderFactory(module, databaseWrapperProvider);
  }

  public static ProviderFeatureFlags provideDatabaseWrapper(AppModule instance,
      DatabaseWrapper wrapper) {
    return Preconditions.checkProvidedReturn(instance.provideDatabaseWrapper(wrapper));
  }

  @Override
  public ProviderFeatureFlags get() {
    return provideDatabaseWrapper(module, (DatabaseWrapper) databaseWrapperProvider.get());
  }
}
