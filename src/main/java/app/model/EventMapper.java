package app.model;

/**
 * The ranking source AppModule.provideEventMapper binds to RankingRepository.
 */
public interface EventMapper {
  /** The friends ranking (a RankingList) with the signed-in user's challenges. */
  X5.t_2 getRanking();
}
