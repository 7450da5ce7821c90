package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * A friend's points plus challenge id lists for that user.
 */
public class RankingFriendItemApi {
    @c_2("completedChallenges")
    public List<String> completedChallenges;
    @c_2("points")
    public int points;
    @c_2("subscribedChallenges")
    public List<String> subscribedChallenges;
    @c_2("user")
    public UserApi userApi;
}
