package app.model;

import reactive.ActionBuilder;
import io.reactivex.Single;

/**
 * Challenge list access; getCached reads the stored copy while getList has its own name.
 */
public interface ChallengeListRepository {
  Single getList();

  ActionBuilder clearList();

  Single getCached();

}
