/*
 * Supplies a UserService. get pulls a Context from the upstream provider, and the static
 * provideStorageStore asks AppModule.provideStorageStore, which builds it through
 * ServiceFactory.createUserService with the module's configuration, then applies
 * Preconditions.checkProvidedReturn. The factory stores no result.
 */
package app.di2;

import android.content.Context;

import app.di3.Preconditions;
import app.inject.Provider2;
import app.service.UserService;

public final class StorageStoreProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 contextProvider;

  public StorageStoreProviderFactory(AppModule module, Provider2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static StorageStoreProviderFactory create(AppModule module,
      Provider2 contextProvider) {
    return new StorageStoreProviderFactory(module, contextProvider);
  }

  public static UserService provideStorageStore(AppModule instance, Context context) {
    return Preconditions.checkProvidedReturn(instance.provideStorageStore(context));
  }

  @Override
  public UserService get() {
    return provideStorageStore(module, (Context) contextProvider.get());
  }
}
