package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Body for registering a push token for this device.
 */
public class UserTokenPushRegisterApi {

    @c_2("unique_id")
    public String uniqueId;

    @c_2("device_id")
    public String deviceId;

}
