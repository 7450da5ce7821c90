/*
 * Supplies the LiveClassRepository binding. get takes a LiveClassRepositoryImpl from the upstream
 * provider, and the static provideStateMapper passes it to AppModule.provideStateMapper, which
 * returns the argument itself, before Preconditions.checkProvidedReturn. Nothing is cached here,
 * so the upstream provider decides whether repeated get calls share one repository.
 */
package app.di2;

import app.data.LiveClassRepositoryImpl;
import app.di3.Preconditions;
import app.inject.Provider2;
import app.model.LiveClassRepository;

public final class StateMapperProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 liveClassRepositoryImplProvider;

  public StateMapperProviderFactory(AppModule module,
      Provider2 liveClassRepositoryImplProvider) {
    this.module = module;
    this.liveClassRepositoryImplProvider = liveClassRepositoryImplProvider;
  }

  public static StateMapperProviderFactory create(AppModule module,
      Provider2 liveClassRepositoryImplProvider) {
    return new StateMapperProviderFactory(module, liveClassRepositoryImplProvider);
  }

  public static LiveClassRepository provideStateMapper(AppModule instance, LiveClassRepositoryImpl repository) {
    return Preconditions.checkProvidedReturn(instance.provideStateMapper(repository));
  }

  @Override
  public LiveClassRepository get() {
    return provideStateMapper(module, (LiveClassRepositoryImpl) liveClassRepositoryImplProvider.get());
  }
}
