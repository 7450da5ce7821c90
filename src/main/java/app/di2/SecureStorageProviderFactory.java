/*
 * Adapts AppModule.provideSecureStorage to Provider2. get fetches a Context from contextProvider
 * and casts it. The static provideSecureStorage then calls the module with that Context and
 * returns the result through Preconditions.checkProvidedReturn.
 */
package app.di2;

import android.content.Context;
import app.di3.Preconditions;
import app.inject.Provider2;
import com.quabenex.legacy.infrastructure.SecureStorage;

/**
 * Produces a SecureStorage through the module's provideSecureStorage, called again on every get.
 */
public final class SecureStorageProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 contextProvider;

  public SecureStorageProviderFactory(AppModule module, Provider2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SecureStorageProviderFactory create(AppModule module, Provider2 contextProvider) {
    return new SecureStorageProviderFactory(module, contextProvider);
  }

  /**
   * Public and static, so the module call and check can be used with an existing Context and no
   * factory instance.
   */
  public static SecureStorage provideSecureStorage(AppModule instance, Context context) {
    return Preconditions.checkProvidedReturn(instance.provideSecureStorage(context));
  }

  @Override
  public SecureStorage get() {
    return provideSecureStorage(module, (Context) contextProvider.get());
  }
}
