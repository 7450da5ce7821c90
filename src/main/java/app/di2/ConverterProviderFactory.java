/*
 * Supplies the WorkoutRepo binding. get pulls a WorkoutRepository from the upstream provider, and
 * the static provideConverter hands it to AppModule.provideConverter, which returns it unchanged
 * before Preconditions.checkProvidedReturn. No instance is kept here, so whether callers share one
 * depends on what the upstream provider returns.
 */
package app.di2;

import app.data.WorkoutRepository;
import app.di3.Preconditions;
import app.inject.Provider2;
import app.model.WorkoutRepo;

public final class ConverterProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 workoutRepositoryProvider;

  public ConverterProviderFactory(AppModule module, Provider2 workoutRepositoryProvider) {
    this.module = module;
    this.workoutRepositoryProvider = workoutRepositoryProvider;
  }

  public static ConverterProviderFactory create(AppModule module, Provider2 workoutRepositoryProvider) {
    return new ConverterProviderFactory(module, workoutRepositoryProvider);
  }

  public static WorkoutRepo provideConverter(AppModule instance, WorkoutRepository repository) {
    return Preconditions.checkProvidedReturn(instance.provideConverter(repository));
  }

  @Override
  public WorkoutRepo get() {
    return provideConverter(module, (WorkoutRepository) workoutRepositoryProvider.get());
  }
}
