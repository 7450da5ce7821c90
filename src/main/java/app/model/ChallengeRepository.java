package app.model;

import X5.b_2;
import X5.h_2;
import X5.t_2;

import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.ChallengeStep;

import app.challenge.usecase.FetchChallengeProgress;
import app.challenge.usecase.FetchChallengeSteps;
import app.challenge.usecase.SaveChallengeChoice;
import app.challenge.usecase.SaveChallengeProgress;
import app.challenge.usecase.SetChallengeDays;
import app.challenge.usecase.SyncChallenge;

/**
 * Challenge data access: reads return Single (t_2), a download's progress returns Flowable (h_2),
 * and commands return Completable (b_2).
 */
public interface ChallengeRepository {

  t_2<Challenge> getChallenge(String challengeId);

  t_2 getChallengeDetail(String challengeId);

  /**
   * Unlike the other reads, this returns a stream, so it can emit more than once for one step's
   * video download.
   */
  h_2<Integer> getStepProgress(String challengeId, String stepId);

  b_2 startChallenge(String challengeId);

  b_2 updateChallengeTitle(String challengeId, String stepId);

  t_2<ChallengeStep> getChallengeStep(String challengeId, String stepId);

  /**
   * Writes that go through use-case Params objects return Single, so they hand back a result
   * instead of just completing.
   */
  t_2 saveChallengeProgress(SaveChallengeProgress.Params params);

  t_2 saveChallengeChoice(SaveChallengeChoice.Params params);

  t_2 getChallenges();

  b_2 archiveChallenge(String challengeId);

  t_2 getChallengeBadge(String challengeId);

  t_2 getProfile();

  t_2 getChallengeHistory(String challengeId);

  b_2 removeChallenge(String challengeId);

  t_2 getChallengeSteps(FetchChallengeSteps.Params params);

  t_2 logout();

  b_2 claimChallengeReward(String challengeId);

  t_2 getChallengeProgress(FetchChallengeProgress.Params params);

  t_2 setChallengeDays(SetChallengeDays.Params params);

  b_2 markChallengeDone(String challengeId);

  /**
   * Takes no challenge id, unlike removeChallenge and archiveChallenge, so it does not target a
   * single challenge.
   */
  b_2 clearSession();

  t_2 getChallengeLabel(String challengeId);

  t_2 getChallengeStreak(String challengeId);

  t_2 syncChallenge(SyncChallenge.Params params);

  t_2 getChallengeSummary(String challengeId);

  t_2 getChallengeFriends(String challengeId);

}
