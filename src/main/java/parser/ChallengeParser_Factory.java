package parser;

import app.challenge.storage.ChallengeRepository;
import app.inject.Provider2;

/** Makes a new ChallengeRepository (the challenge store the challenge repository reads) on each get(). */
public final class ChallengeParser_Factory implements Provider2<ChallengeRepository> {
  private static final ChallengeParser_Factory INSTANCE = new ChallengeParser_Factory();

  public static ChallengeParser_Factory create() {
    return INSTANCE;
  }

  public static ChallengeRepository newInstance() {
    return new ChallengeRepository();
  }

  @Override
  public ChallengeRepository get() {
    return newInstance();
  }
}
