package challengerankingdetail;

import com.quabenex.presentation.scene.challenges.ranking_details.ChallengeRankingDetailFragment;

/**
 * The ranking detail screen's component: it fills the screen's presenter.
 */
public interface ChallengeRankingDetailComponent {

    void inject(ChallengeRankingDetailFragment fragment);
}
