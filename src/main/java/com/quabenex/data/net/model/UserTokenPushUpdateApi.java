/*
 * Gson model pairing the old and new device ids, stored in fields named oldToken and newToken.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class UserTokenPushUpdateApi {

    @SerializedName("old_device_id")
    public String oldToken;

    @SerializedName("new_device_id")
    public String newToken;
}
