/*
 * Supplies the GuestAuthRepo binding. get obtains a GuestAuthRepository from the upstream
 * provider, and the static provideEntityConverter hands it to AppModule.provideEntityConverter,
 * which returns it unchanged, before Preconditions.checkProvidedReturn. The cast in get throws
 * ClassCastException if the upstream provider yields another type.
 */
package app.di2;

import app.data.GuestAuthRepository;
import app.di3.Preconditions;
import app.inject.Provider2;
import app.model.GuestAuthRepo;

public final class EntityConverterProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 guestAuthRepositoryProvider;

  public EntityConverterProviderFactory(AppModule module, Provider2 guestAuthRepositoryProvider) {
    this.module = module;
    this.guestAuthRepositoryProvider = guestAuthRepositoryProvider;
  }

  public static EntityConverterProviderFactory create(AppModule module,
      Provider2 guestAuthRepositoryProvider) {
    return new EntityConverterProviderFactory(module, guestAuthRepositoryProvider);
  }

  public static GuestAuthRepo provideEntityConverter(AppModule instance, GuestAuthRepository repository) {
    return Preconditions.checkProvidedReturn(instance.provideEntityConverter(repository));
  }

  @Override
  public GuestAuthRepo get() {
    return provideEntityConverter(module, (GuestAuthRepository) guestAuthRepositoryProvider.get());
  }
}
