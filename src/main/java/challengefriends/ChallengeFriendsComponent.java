package challengefriends;

import com.quabenex.presentation.scene.challenges.detail.friends.ChallengeFriendsFragment;

/**
 * The challenge friends screen's component: it fills the screen's adapter and presenter.
 */
public interface ChallengeFriendsComponent {

    void inject(ChallengeFriendsFragment fragment);
}
