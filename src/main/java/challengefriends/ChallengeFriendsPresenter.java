package challengefriends;

import app.challenge.usecase.FetchChallengeFriends;

import com.quabenex.domain.model.ChallengeFriend;
import com.quabenex.presentation.scene.challenges.detail.friends.FriendItem;

import mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the other users of the challenge on each load request and lists them; with none, or when
 * the load fails, the screen shows its empty state. A share or services tap shares the challenge.
 */
public class ChallengeFriendsPresenter extends BasePresenter {

    public ChallengeFriendsPresenter(ChallengeFriendsView view, FetchChallengeFriends fetchFriends) {
        addDisposable(view.getLoadRequests()
                .doOnNext(id -> view.showLoading())
                .flatMapSingle(id -> fetchFriends.execute(new FetchChallengeFriends.Params((String) id))
                        .onErrorReturnItem(new ArrayList<>()))
                .subscribe(friends -> {
                    view.hideProgress();
                    List<FriendItem> items = toItems((List<ChallengeFriend>) friends);
                    if (items.isEmpty()) {
                        view.showEmptyState();
                    } else {
                        view.showFriends(new ChallengeFriendsData(items));
                    }
                }));

        addDisposable(view.getShareClicks().subscribe(e -> view.shareChallenge()));

        addDisposable(view.getServicesClicks().subscribe(e -> view.shareChallenge()));
    }

    private List<FriendItem> toItems(List<ChallengeFriend> friends) {
        List<FriendItem> items = new ArrayList<>();
        for (ChallengeFriend friend : friends) {
            FriendItem item = new FriendItem();
            item.name = friend.name;
            item.photoUrl = friend.photo;
            items.add(item);
        }
        return items;
    }
}
