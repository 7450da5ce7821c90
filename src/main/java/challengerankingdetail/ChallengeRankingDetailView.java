package challengerankingdetail;

import com.quabenex.presentation.scene.challenges.ranking_details.ChallengeRankingDetailViewData;

import io.reactivex.Observable;

/**
 * The ranking detail screen: asks for one friend (by user id) and shows what it gets.
 */
public interface ChallengeRankingDetailView {

    Observable friendDetailRequests();

    void showRankingDetail(ChallengeRankingDetailViewData viewData);
}
