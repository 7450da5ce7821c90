package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Challenges and the friend ranking returned together.
 */
public class RankingListApi {
    @c_2("challenges")
    public List<ChallengeApi> challengeApiList;
    @c_2("ranking")
    public List<RankingFriendItemApi> friendApiList;
}
