package app.model;

import reactive.ActionBuilder;
import io.reactivex.Flowable;
import io.reactivex.Single;

import app.challenge.usecase.FetchChallengeProgress;
import app.challenge.usecase.FetchChallengeSteps;
import app.challenge.usecase.SaveChallengeChoice;
import app.challenge.usecase.SaveChallengeProgress;
import app.challenge.usecase.SetChallengeDays;
import app.challenge.usecase.SyncChallenge;

/**
 * Challenge data access: reads return Single, continuous updates return Flowable, and commands
 * return ActionBuilder.
 */
public interface ChallengeRepository {

  Single getChallenge(String challengeId);

  Single getDetails(String challengeId);

  /**
   * Unlike the other reads, this returns a stream, so it can emit more than once for one challenge
   * and player.
   */
  Flowable observe(String challengeId, String playerId);

  ActionBuilder join(String challengeId);

  ActionBuilder invite(String challengeId, String playerId);

  Single getPlayer(String challengeId, String playerId);

  /**
   * Writes that go through use-case Params objects return Single, so they hand back a result
   * instead of just completing.
   */
  Single saveProgress(SaveChallengeProgress.Params params);

  Single saveChoice(SaveChallengeChoice.Params params);

  Single getAll();

  ActionBuilder leave(String challengeId);

  Single getRanking(String challengeId);

  Single getActive();

  Single getResults(String challengeId);

  ActionBuilder delete(String challengeId);

  Single fetchSteps(FetchChallengeSteps.Params params);

  Single getFinished();

  ActionBuilder accept(String challengeId);

  Single fetchProgress(FetchChallengeProgress.Params params);

  Single setDays(SetChallengeDays.Params params);

  ActionBuilder decline(String challengeId);

  /**
   * Takes no challenge id, unlike delete and leave, so it does not target a single challenge.
   */
  ActionBuilder clear();

  Single getMembers(String challengeId);

  Single getStatus(String challengeId);

  Single sync(SyncChallenge.Params params);

  Single getRewards(String challengeId);

}
