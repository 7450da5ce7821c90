/*
 * Adapts AppModule.provideEventMapper to Provider2. get asks the repository provider for a
 * RankingRepository and passes it, with the module, to the static provideEventMapper. That method
 * runs the module's result through Preconditions.checkProvidedReturn.
 */
package app.di2;

import app.data.RankingRepository;
import app.di3.Preconditions;
import app.inject.Provider2;
import app.model.EventMapper;

/**
 * Produces a EventMapper through the module's provideEventMapper, called again on every get.
 */
public final class EventMapperProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 repositoryProvider;

  public EventMapperProviderFactory(AppModule module, Provider2 repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static EventMapperProviderFactory create(AppModule module, Provider2 repositoryProvider) {
    return new EventMapperProviderFactory(module, repositoryProvider);
  }

  /**
   * Being static, this lets a caller that already holds a module and a repository build the mapper
   * without creating a factory.
   */
  public static EventMapper provideEventMapper(AppModule instance, RankingRepository repository) {
    return Preconditions.checkProvidedReturn(instance.provideEventMapper(repository));
  }

  @Override
  public EventMapper get() {
    return provideEventMapper(module, (RankingRepository) repositoryProvider.get());
  }
}
