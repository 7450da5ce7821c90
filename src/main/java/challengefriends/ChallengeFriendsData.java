package challengefriends;

import com.quabenex.presentation.scene.challenges.detail.friends.FriendItem;

import java.util.List;

/**
 * The friends the challenge friends screen lists.
 */
public class ChallengeFriendsData {
    public List<FriendItem> friends;

    public ChallengeFriendsData(List<FriendItem> friends) {
        this.friends = friends;
    }
}
