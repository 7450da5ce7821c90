/*
 * Wraps the friends array; if the key is absent, the list stays null.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChallengeFriendsListApi {
    @SerializedName("friends")
    public List<ChallengeFriendApi> friends;
}
