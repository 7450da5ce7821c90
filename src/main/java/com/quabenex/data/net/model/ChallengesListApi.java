package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Featured challenge is a single object while the other two are lists.
 */
public class ChallengesListApi {
    @c_2("challenges")
    public List<ChallengeApi> availableChallenges;
    @c_2("featured")
    public ChallengeApi featuredAvailableChallenge;
    @c_2("subscribed")
    public List<ChallengeApi> subscribedChallenges;
}
