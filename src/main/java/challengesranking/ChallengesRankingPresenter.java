package challengesranking;

import app.challenge.usecase.FetchRanking;

import com.quabenex.domain.model.RankingFriendItem;
import com.quabenex.domain.model.RankingList;
import com.quabenex.presentation.scene.challenges.common.ChallengesRankingData;

import mvp.BasePresenter;

import stream.ListStreams;

/**
 * Loads the ranking for each request of the view and shows its users, best first.
 */
public class ChallengesRankingPresenter extends BasePresenter {

    private final ChallengesRankingView view;
    private final FetchRanking rankingUseCase;

    public ChallengesRankingPresenter(ChallengesRankingView view, FetchRanking rankingUseCase) {
        this.view = view;
        this.rankingUseCase = rankingUseCase;
        setupStreams();
    }

    private ChallengesRankingData map(RankingList ranking) {
        return new ChallengesRankingData(ListStreams.of(ranking.friendList)
                .map((RankingFriendItem $) -> new ChallengesRankingData.Entry($.user.id, $.user.name, $.user.photoUrl,
                        String.valueOf($.points)))
                .toList());
    }

    private void setupStreams() {
        // A failed load leaves the list as it was; the next request asks again.
        addDisposable(view.rankingRequests()
                .flatMapMaybe($ -> rankingUseCase.execute(null).toMaybe().onErrorComplete())
                .subscribe($ -> view.showRanking(map((RankingList) $))));
    }
}
