/*
 * Supplies the TrainingContentRepo binding. get takes a TrainingContentRepository from the
 * upstream provider, and the static provideDataConverter passes it to
 * AppModule.provideDataConverter, which returns the argument itself, and then through
 * Preconditions.checkProvidedReturn. Nothing is cached here, so the upstream provider decides
 * whether repeated get calls share one repository.
 */
package app.di2;

import app.data.TrainingContentRepository;
import app.di3.Preconditions;
import app.inject.Provider2;
import app.model.TrainingContentRepo;

public final class DataConverterProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 trainingContentRepositoryProvider;

  public DataConverterProviderFactory(AppModule module,
      Provider2 trainingContentRepositoryProvider) {
    this.module = module;
    this.trainingContentRepositoryProvider = trainingContentRepositoryProvider;
  }

  public static DataConverterProviderFactory create(AppModule module,
      Provider2 trainingContentRepositoryProvider) {
    return new DataConverterProviderFactory(module, trainingContentRepositoryProvider);
  }

  public static TrainingContentRepo provideDataConverter(AppModule instance, TrainingContentRepository repository) {
    return Preconditions.checkProvidedReturn(instance.provideDataConverter(repository));
  }

  @Override
  public TrainingContentRepo get() {
    return provideDataConverter(module, (TrainingContentRepository) trainingContentRepositoryProvider.get());
  }
}
