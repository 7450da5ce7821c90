package app.data;

import app.ViewProvider;
import P6.a_2;

/**
 * Produces a new list repository on every get call, resolving the source provider each time.
 */
public final class ChallengeListRepositoryFactory implements app.inject.Provider2 {
  private final a_2 sourceProvider;

  public ChallengeListRepositoryFactory(a_2 sourceProvider) { this.sourceProvider = sourceProvider; }

  @Override
  public ChallengeListRepositoryImpl get() {
    // The provider must yield a ViewProvider, or the cast fails at runtime.
    return createChallengeListRepository((ViewProvider) sourceProvider.get());
  }

  public static ChallengeListRepositoryFactory create(a_2 sourceProvider) { return new ChallengeListRepositoryFactory(sourceProvider); }

  public static ChallengeListRepositoryImpl createChallengeListRepository(ViewProvider source) { return new ChallengeListRepositoryImpl(source); }
}
