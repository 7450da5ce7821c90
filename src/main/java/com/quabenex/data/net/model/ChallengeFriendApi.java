/*
 * Friend entry with an integer id; name is read from the username key.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class ChallengeFriendApi {
    @SerializedName("id")
    public int id;
    @SerializedName("username")
    public String name;
    @SerializedName("photo")
    public String photo;
}
