/*
 * Challenge listing split into three keys: the challenges array, a single featured object and the
 * subscribed array. Each is read on its own, and any of them may be null.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChallengesListApi {
    @SerializedName("challenges")
    public List<ChallengeApi> availableChallenges;
    @SerializedName("featured")
    public ChallengeApi featuredAvailableChallenge;
    @SerializedName("subscribed")
    public List<ChallengeApi> subscribedChallenges;
}
