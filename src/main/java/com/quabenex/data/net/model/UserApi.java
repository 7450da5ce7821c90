/*
 * Gson target for a user as it appears on comments: id, name, photo URL, registration date and the
 * verified and premium flags. CommentsApiMapper copies every field except registrationDate into a
 * domain User.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class UserApi {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("photo")
    public String photoUrl;

    @SerializedName("registrationDate")
    public long registrationDate;

    @SerializedName("verified")
    public boolean isVerified;

    @SerializedName("premium")
    public boolean isPremium;

}
