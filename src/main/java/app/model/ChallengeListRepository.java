package app.model;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Challenge list access; getCached reads the stored copy while load fetches the list.
 */
public interface ChallengeListRepository {
  Single load();

  Completable clearList();

  Single getCached();

}
