package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Wraps the friend list under a single "friends" key.
 */
public class ChallengeFriendsListApi {
    @c_2("friends")
    public List<ChallengeFriendApi> friends;
}
