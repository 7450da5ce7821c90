package challengesranking;

import com.quabenex.presentation.scene.challenges.common.ChallengesRankingData;

import reactive.EventStream;

/**
 * The friends ranking screen: asks for the ranking on each resume and shows the rows it gets.
 */
public interface ChallengesRankingView {

    EventStream rankingRequests();

    void showRanking(ChallengesRankingData data);
}
