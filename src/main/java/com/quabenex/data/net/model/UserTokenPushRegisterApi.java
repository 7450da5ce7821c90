/*
 * Gson model pairing a unique id with a device id under snake_case keys.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class UserTokenPushRegisterApi {

    @SerializedName("unique_id")
    public String uniqueId;

    @SerializedName("device_id")
    public String deviceId;

}
