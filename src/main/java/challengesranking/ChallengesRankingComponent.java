package challengesranking;

import com.quabenex.presentation.scene.challenges.ranking.ChallengesRankingFragment;

/**
 * The friends ranking screen's component: it fills the screen's presenter.
 */
public interface ChallengesRankingComponent {

    void inject(ChallengesRankingFragment fragment);
}
