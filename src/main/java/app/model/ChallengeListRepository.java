package app.model;

import X5.b_2;
import X5.t_2;

/**
 * Challenge list access; getCached reads the stored copy while load fetches the list.
 */
public interface ChallengeListRepository {
  t_2 load();

  b_2 clearList();

  t_2 getCached();

}
