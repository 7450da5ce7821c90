package app.model;

import io.reactivex.Single;

/**
 * The ranking source AppModule.provideEventMapper binds to RankingRepository.
 */
public interface EventMapper {
  /** The friends ranking (a RankingList) with the signed-in user's challenges. */
  Single getRanking();
}
