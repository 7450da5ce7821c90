/*
 * Adapts AppModule.provideProviderTrainingRepo to Provider2. get fetches a Context from
 * contextProvider, casts it and passes it with the module to the static
 * provideProviderTrainingRepo. That method returns the module's result after
 * Preconditions.checkProvidedReturn.
 */
package app.di2;

import android.content.Context;
import app.di3.Preconditions;
import app.inject.Provider2;
import app.service.ProviderTrainingRepo;

/**
 * Produces a ProviderTrainingRepo through the module's provideProviderTrainingRepo, called again on every get.
 */
public final class ProviderTrainingRepoProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 contextProvider;

  public ProviderTrainingRepoProviderFactory(AppModule module, Provider2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProviderTrainingRepoProviderFactory create(AppModule module, Provider2 contextProvider) {
    return new ProviderTrainingRepoProviderFactory(module, contextProvider);
  }

  /**
   * Public and static, so the same module call and check can be made directly by code that already
   * holds a Context, without creating the factory.
   */
  public static ProviderTrainingRepo provideProviderTrainingRepo(AppModule instance, Context context) {
    return Preconditions.checkProvidedReturn(instance.provideProviderTrainingRepo(context));
  }

  @Override
  public ProviderTrainingRepo get() {
    return provideProviderTrainingRepo(module, (Context) contextProvider.get());
  }
}
