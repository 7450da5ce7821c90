/*
 * A user's ranking entry, with string lists of subscribed and completed challenges and points.
 */
package com.quabenex.domain.model;

import java.util.List;

public class RankingFriendItem {

    public User user;

    public List<String> subscribedChallenges;

    public List<String> completedChallenges;

    public int points;
}
