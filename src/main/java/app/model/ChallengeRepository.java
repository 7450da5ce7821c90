package app.model;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.ChallengeStep;

import app.challenge.usecase.FetchChallengeProgress;
import app.challenge.usecase.FetchChallengeSteps;
import app.challenge.usecase.SaveChallengeChoice;
import app.challenge.usecase.SaveChallengeProgress;
import app.challenge.usecase.SetChallengeDays;
import app.challenge.usecase.SyncChallenge;

/**
 * Challenge data access: reads return Single, a download's progress returns Flowable,
 * and commands return Completable.
 */
public interface ChallengeRepository {

  Single<Challenge> getChallenge(String challengeId);

  Single getChallengeDetail(String challengeId);

  /**
   * Unlike the other reads, this returns a stream, so it can emit more than once for one step's
   * video download.
   */
  Flowable<Integer> getStepProgress(String challengeId, String stepId);

  Completable startChallenge(String challengeId);

  Completable updateChallengeTitle(String challengeId, String stepId);

  Single<ChallengeStep> getChallengeStep(String challengeId, String stepId);

  /**
   * Writes that go through use-case Params objects return Single, so they hand back a result
   * instead of just completing.
   */
  Single saveChallengeProgress(SaveChallengeProgress.Params params);

  Single saveChallengeChoice(SaveChallengeChoice.Params params);

  Single getChallenges();

  Completable archiveChallenge(String challengeId);

  Single getChallengeBadge(String challengeId);

  Single getProfile();

  Single getChallengeHistory(String challengeId);

  Completable removeChallenge(String challengeId);

  Single getChallengeSteps(FetchChallengeSteps.Params params);

  Single logout();

  Completable claimChallengeReward(String challengeId);

  Single getChallengeProgress(FetchChallengeProgress.Params params);

  Single setChallengeDays(SetChallengeDays.Params params);

  Completable markChallengeDone(String challengeId);

  /**
   * Takes no challenge id, unlike removeChallenge and archiveChallenge, so it does not target a
   * single challenge.
   */
  Completable clearSession();

  Single getChallengeLabel(String challengeId);

  Single getChallengeStreak(String challengeId);

  Single syncChallenge(SyncChallenge.Params params);

  Single getChallengeSummary(String challengeId);

  Single getChallengeFriends(String challengeId);

}
