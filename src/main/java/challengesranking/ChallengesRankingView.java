package challengesranking;

import com.quabenex.presentation.scene.challenges.common.ChallengesRankingData;

import io.reactivex.Observable;

/**
 * The friends ranking screen: asks for the ranking on each resume and shows the rows it gets.
 */
public interface ChallengesRankingView {

    Observable rankingRequests();

    void showRanking(ChallengesRankingData data);
}
