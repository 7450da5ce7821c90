/*
 * Supplies the ChallengeRepository binding. get takes a ChallengeRepositoryImpl from the upstream
 * provider, and the static provideRequestConverter passes it to AppModule.provideRequestConverter,
 * which returns it unchanged, and then through Preconditions.checkProvidedReturn. No instance is
 * cached, and the cast in get throws ClassCastException if the upstream provider yields another
 * type.
 */
package app.di2;

import app.data.ChallengeRepositoryImpl;
import app.di3.Preconditions;
import app.inject.Provider2;
import app.model.ChallengeRepository;

public final class RequestConverterProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 challengeRepositoryImplProvider;

  public RequestConverterProviderFactory(AppModule module,
      Provider2 challengeRepositoryImplProvider) {
    this.module = module;
    this.challengeRepositoryImplProvider = challengeRepositoryImplProvider;
  }

  public static RequestConverterProviderFactory create(AppModule module,
      Provider2 challengeRepositoryImplProvider) {
    return new RequestConverterProviderFactory(module, challengeRepositoryImplProvider);
  }

  public static ChallengeRepository provideRequestConverter(AppModule instance, ChallengeRepositoryImpl repository) {
    return Preconditions.checkProvidedReturn(instance.provideRequestConverter(repository));
  }

  @Override
  public ChallengeRepository get() {
    return provideRequestConverter(module, (ChallengeRepositoryImpl) challengeRepositoryImplProvider.get());
  }
}
