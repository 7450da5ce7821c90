/*
 * Turns each friend id the view emits into a detail screen model. For each id it runs the ranking
 * use case, picks the requested friend and the signed-in user from the ranking's friend list, and
 * fills texts and challenge lists from the friend's data. The stream is wired once in the
 * constructor and held through addDisposable. A failed load or mapping is dropped per request, so
 * the stream stays alive for the next id.
 */
package challengerankingdetail;

import android.content.Context;

import app.challenge.usecase.FetchRanking;

import com.quabenex.R;
import com.quabenex.domain.model.RankingChallengeItem;
import com.quabenex.domain.model.RankingFriendItem;
import com.quabenex.domain.model.RankingList;
import com.quabenex.legacy.infrastructure.SecureStorage;
import com.quabenex.presentation.scene.challenges.ranking_details.ChallengeRankingDetailViewData;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import mvp.BasePresenter;

import stream.ListStreams;

/**
 * Loads the ranking for each friend the view asks for and shows that friend beside the signed-in
 * user (whose id is the stored "Id").
 */
public class ChallengeRankingDetailPresenter extends BasePresenter {

    private final Context context;
    private final ChallengeRankingDetailView view;
    private final FetchRanking rankingUseCase;

    public ChallengeRankingDetailPresenter(Context context, ChallengeRankingDetailView view, FetchRanking rankingUseCase) {
        this.context = context;
        this.view = view;
        this.rankingUseCase = rankingUseCase;
        setupStreams();
    }

    /**
     * Compares user ids as text, so an int id 42 matches the stored string "42". Returns the first
     * match, or null when nobody matches.
     */
    private RankingFriendItem find(RankingList ranking, String userId) {
        return ListStreams.of(ranking.friendList)
                .filter($ -> String.valueOf($.user.id).equals(userId))
                .findFirst().orElse(null);
    }

    /**
     * Keeps the ranking's challenges whose id is in the given list, in the ranking's order. A null
     * id list yields an empty list instead of failing.
     */
    private List<RankingChallengeItem> challenges(RankingList ranking, List<String> ids) {
        return ListStreams.of(ranking.rankingChallengesLists)
                .filter($ -> ids != null && ids.contains($.id))
                .toList();
    }

    private ChallengeRankingDetailViewData map(RankingList ranking, int friendId) {
        // An unknown friend fails here, and the screen keeps what it shows.
        RankingFriendItem friend = find(ranking, String.valueOf(friendId));
        // me may be null when the stored id is not in the list. In that case the photo falls back
        // to null and the points to 0 below.
        RankingFriendItem me = find(ranking, new SecureStorage(context).get("Id"));
        ChallengeRankingDetailViewData data = new ChallengeRankingDetailViewData();
        data.friendName = friend.user.name;
        data.friendPhotoUrl = friend.user.photoUrl;
        data.myPhotoUrl = me != null ? me.user.photoUrl : null;
        // The registration date is read as epoch milliseconds and written in the device's default
        // date style.
        data.btTime = context.getString(R.string.ranking_detail_member_since,
                DateFormat.getDateInstance().format(new Date(friend.user.registrationDate)));
        data.concludedChallengesText = context.getString(R.string.ranking_detail_concluded,
                friend.completedChallenges == null ? 0 : friend.completedChallenges.size());
        data.subscribedChallengesText = context.getString(R.string.ranking_detail_subscribed,
                friend.subscribedChallenges == null ? 0 : friend.subscribedChallenges.size());
        data.comparationTitle = context.getString(R.string.ranking_detail_comparation, friend.user.name);
        // My points come first and the friend's second. With me absent and the friend on 95, the
        // text gets 0 and 95.
        data.scoreText = context.getString(R.string.ranking_detail_score, me != null ? me.points : 0, friend.points);
        data.subscriptionTitle = context.getString(R.string.ranking_detail_subscriptions, friend.user.name);
        // Only ids that the ranking's challenge list also holds become rows. Ids of the friend
        // that the ranking lacks are dropped silently.
        data.subscribedChallenges = ListStreams.of(challenges(ranking, friend.subscribedChallenges))
                .map($ -> new ChallengeRankingDetailViewData.SubscribedChallenge($.title, $.subscribersNumber,
                        $.mobileThumbnailUrl, $.tabletThumbnailUrl))
                .toList();
        data.concludedChallenges = ListStreams.of(challenges(ranking, friend.completedChallenges))
                .map($ -> $.badgeImageUrl)
                .toList();
        return data;
    }

    private void setupStreams() {
        // Every request fetches the ranking afresh with no params. flatMapMaybe lets fetches
        // overlap and emits their results in completion order, so with two ids in flight the later
        // request's data can be shown first.
        addDisposable(view.friendDetailRequests()
                .flatMapMaybe(friendId -> rankingUseCase.execute(null)
                        .map(ranking -> map((RankingList) ranking, (Integer) friendId))
                        .toMaybe().onErrorComplete())
                .subscribe(data -> view.showRankingDetail((ChallengeRankingDetailViewData) data)));
    }
}
