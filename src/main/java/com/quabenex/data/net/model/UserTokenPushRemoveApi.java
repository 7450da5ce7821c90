/*
 * Gson model carrying only a device id under the "device_id" key.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class UserTokenPushRemoveApi {

    @SerializedName("device_id")
    public String deviceId;

}
