/*
 * A numeric code paired with a message; UpdatedUserInfoApi holds a list of these.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class UserAssociationDataApi {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

}
