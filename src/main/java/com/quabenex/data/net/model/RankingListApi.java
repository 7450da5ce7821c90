/*
 * Pairs the challenge list with the friend ranking rows, under the keys challenges and ranking.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankingListApi {
    @SerializedName("challenges")
    public List<ChallengeApi> challengeApiList;
    @SerializedName("ranking")
    public List<RankingFriendItemApi> friendApiList;
}
