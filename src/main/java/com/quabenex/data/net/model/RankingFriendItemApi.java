/*
 * Ranking row: a user, their point total, and the challenges they subscribed to or completed,
 * listed as strings.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankingFriendItemApi {
    @SerializedName("completedChallenges")
    public List<String> completedChallenges;
    @SerializedName("points")
    public int points;
    @SerializedName("subscribedChallenges")
    public List<String> subscribedChallenges;
    @SerializedName("user")
    public UserApi userApi;
}
