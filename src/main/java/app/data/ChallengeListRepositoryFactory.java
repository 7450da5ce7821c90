/*
 * Builds ChallengeListRepositoryImpl instances for injection: get() takes a ViewProvider from the
 * wrapped raw Provider, casts it and passes it to the static createChallengeListRepository, which
 * creates a new repository on every call.
 */
package app.data;

import app.ViewProvider;
import javax.inject.Provider;

public final class ChallengeListRepositoryFactory implements app.inject.Provider2 {
  private final Provider sourceProvider;

  public ChallengeListRepositoryFactory(Provider sourceProvider) { this.sourceProvider = sourceProvider; }

  @Override
  public ChallengeListRepositoryImpl get() {
    return createChallengeListRepository((ViewProvider) sourceProvider.get());
  }

  public static ChallengeListRepositoryFactory create(Provider sourceProvider) { return new ChallengeListRepositoryFactory(sourceProvider); }

  public static ChallengeListRepositoryImpl createChallengeListRepository(ViewProvider source) { return new ChallengeListRepositoryImpl(source); }
}
