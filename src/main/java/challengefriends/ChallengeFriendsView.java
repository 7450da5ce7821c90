package challengefriends;

import io.reactivex.Observable;
import mvp.BaseView;

/**
 * The challenge friends screen as its presenter sees it: the load requests (a challenge id), the
 * share and services taps, and what it shows.
 */
public interface ChallengeFriendsView extends BaseView {

    Observable getLoadRequests();

    Observable getShareClicks();

    Observable getServicesClicks();

    void showLoading();

    void showFriends(ChallengeFriendsData data);

    void showEmptyState();

    void shareChallenge();
}
