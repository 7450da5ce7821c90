/*
 * Gson target for a user profile record: id, name, email, the parQAnswered and premium flags,
 * gender, birth date, the private-account flag and a list of association entries.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdatedUserInfoApi {

    @SerializedName("id")
    public int userId;

    @SerializedName("name")
    public String userName;

    @SerializedName("email")
    public String email;

    @SerializedName("parQAnswered")
    public boolean parQAnswered;

    /**
     * The "userInfo" key holds a list of code and message entries, not the profile fields
     * themselves.
     */
    @SerializedName("userInfo")
    public List<UserAssociationDataApi> associations;

    @SerializedName("premium")
    public boolean isPremium;

    @SerializedName("gender")
    public int gender;

    @SerializedName("birthDate")
    public long birthDate;

    @SerializedName("privateAccount")
    public boolean privateAccount;
}
