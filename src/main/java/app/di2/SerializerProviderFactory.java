/*
 * Supplies the ProfileRepository binding. get obtains a UserAccountRepository from the upstream
 * provider, and the static provideSerializer hands it to AppModule.provideSerializer, which
 * returns it unchanged, before Preconditions.checkProvidedReturn. Nothing is cached here, so
 * whether callers share one repository depends on the upstream provider.
 */
package app.di2;

import app.data.UserAccountRepository;
import app.di3.Preconditions;
import app.inject.Provider2;
import app.model.ProfileRepository;

public final class SerializerProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 userAccountRepositoryProvider;

  public SerializerProviderFactory(AppModule module, Provider2 userAccountRepositoryProvider) {
    this.module = module;
    this.userAccountRepositoryProvider = userAccountRepositoryProvider;
  }

  public static SerializerProviderFactory create(AppModule module,
      Provider2 userAccountRepositoryProvider) {
    return new SerializerProviderFactory(module, userAccountRepositoryProvider);
  }

  public static ProfileRepository provideSerializer(AppModule instance, UserAccountRepository repository) {
    return Preconditions.checkProvidedReturn(instance.provideSerializer(repository));
  }

  @Override
  public ProfileRepository get() {
    return provideSerializer(module, (UserAccountRepository) userAccountRepositoryProvider.get());
  }
}
