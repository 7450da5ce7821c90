/*
 * Ranking result: challenge items, friend entries and the myConcludedCount total.
 */
package com.quabenex.domain.model;

import java.util.List;

public class RankingList {

    public List<RankingChallengeItem> rankingChallengesLists;

    public List<RankingFriendItem> friendList;

    public int myConcludedCount;
}
