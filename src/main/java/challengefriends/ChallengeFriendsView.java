package challengefriends;

import a7.o_2;
import mvp.BaseView;

/**
 * The challenge friends screen as its presenter sees it: the load requests (a challenge id), the
 * share and services taps, and what it shows.
 */
public interface ChallengeFriendsView extends BaseView {

    o_2 getLoadRequests();

    o_2 getShareClicks();

    o_2 getServicesClicks();

    void showLoading();

    void showFriends(ChallengeFriendsData data);

    void showEmptyState();

    void shareChallenge();
}
