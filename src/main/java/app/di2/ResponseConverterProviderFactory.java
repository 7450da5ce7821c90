/*
 * Supplies the ChallengeListRepository binding. get takes a ChallengeListRepositoryImpl from the
 * upstream provider, and the static provideResponseConverter passes it to
 * AppModule.provideResponseConverter, which returns the argument itself, before
 * Preconditions.checkProvidedReturn. The static method can be called without a provider, and since
 * nothing is cached here, sharing depends on the upstream provider.
 */
package app.di2;

import app.data.ChallengeListRepositoryImpl;
import app.di3.Preconditions;
import app.inject.Provider2;
import app.model.ChallengeListRepository;

public final class ResponseConverterProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 challengeListRepositoryImplProvider;

  public ResponseConverterProviderFactory(AppModule module,
      Provider2 challengeListRepositoryImplProvider) {
    this.module = module;
    this.challengeListRepositoryImplProvider = challengeListRepositoryImplProvider;
  }

  public static ResponseConverterProviderFactory create(AppModule module,
      Provider2 challengeListRepositoryImplProvider) {
    return new ResponseConverterProviderFactory(module, challengeListRepositoryImplProvider);
  }

  public static ChallengeListRepository provideResponseConverter(AppModule instance, ChallengeListRepositoryImpl repository) {
    return Preconditions.checkProvidedReturn(instance.provideResponseConverter(repository));
  }

  @Override
  public ChallengeListRepository get() {
    return provideResponseConverter(module, (ChallengeListRepositoryImpl) challengeListRepositoryImplProvider.get());
  }
}
