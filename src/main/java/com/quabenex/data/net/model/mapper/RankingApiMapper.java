/*
 * Converts the ranking API response into a domain RankingList holding two lists: challenge items
 * built from the challenge entries and friend items built from the friend entries. Each friend
 * item wraps a User, the friend's completed and subscribed challenge ids, and points. map is the
 * only public entry and delegates to the private builders, none of which checks nested objects for
 * null.
 */
package com.quabenex.data.net.model.mapper;

import com.quabenex.data.net.model.ChallengeApi;
import com.quabenex.data.net.model.RankingFriendItemApi;
import com.quabenex.data.net.model.RankingListApi;
import com.quabenex.data.net.model.UserApi;
import com.quabenex.domain.model.RankingChallengeItem;
import com.quabenex.domain.model.RankingFriendItem;
import com.quabenex.domain.model.RankingList;
import com.quabenex.domain.model.User;

import stream.ListStreams;

public class RankingApiMapper {

  public RankingApiMapper() {
  }

  public RankingList map(RankingListApi rankingListApi) {
    return mapToRankingList(rankingListApi);
  }

  private RankingList mapToRankingList(RankingListApi rankingListApi) {
    RankingList rankingList = new RankingList();
    rankingList.rankingChallengesLists = ListStreams.of(rankingListApi.challengeApiList)
            .map(this::mapToRankingChallengeItem).toList();
    rankingList.friendList = ListStreams.of(rankingListApi.friendApiList).map(this::mapToFriendItem).toList();
    return rankingList;
  }

  private RankingChallengeItem mapToRankingChallengeItem(ChallengeApi challengApi) {
    RankingChallengeItem challengeItem = new RankingChallengeItem();
    challengeItem.id = challengApi.id;
    challengeItem.startDate = challengApi.startDate;
    challengeItem.endDate = challengApi.endDate;
    challengeItem.title = challengApi.title;
    // mobileImages and tabletImages are dereferenced directly, so a challenge lacking either
    // throws NullPointerException; only the thumbnail from each is kept.
    challengeItem.mobileThumbnailUrl = challengApi.mobileImages.thumbnail;
    challengeItem.tabletThumbnailUrl = challengApi.tabletImages.thumbnail;
    challengeItem.badgeImageUrl = challengApi.badgeImageUrl;
    challengeItem.isLocked = challengApi.isLocked;
    challengeItem.isStarted = challengApi.isStarted;
    // The API subscribers count becomes subscribersNumber.
    challengeItem.subscribersNumber = challengApi.subscribers;
    return challengeItem;
  }

  /**
   * Identity mappings: completed and subscribed challenge ids pass through as the same strings.
   */
  private String mapToCompletedChallenges(String completedId) { return completedId; }

  private String mapToSubscribedChallenges(String subscribbedId) { return subscribbedId; }

  private RankingFriendItem mapToFriendItem(RankingFriendItemApi friendItemApi) {
    RankingFriendItem friendItem = new RankingFriendItem();
    // userApi must be non-null; only id, the premium and verified flags, name, photo URL and
    // registration date are carried over.
    friendItem.user = mapToFriend(friendItemApi.userApi);
    friendItem.completedChallenges = ListStreams.of(friendItemApi.completedChallenges)
            .map(this::mapToCompletedChallenges).toList();
    friendItem.subscribedChallenges = ListStreams.of(friendItemApi.subscribedChallenges)
            .map(this::mapToSubscribedChallenges).toList();
    friendItem.points = friendItemApi.points;
    return friendItem;
  }

  private User mapToFriend(UserApi userApi) {
    User friend = new User();
    friend.id = userApi.id;
    friend.isPremium = userApi.isPremium;
    friend.isVerified = userApi.isVerified;
    friend.name = userApi.name;
    friend.photoUrl = userApi.photoUrl;
    friend.registrationDate = userApi.registrationDate;
    return friend;
  }
}
