package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Body for removing the push registration of one device.
 */
public class UserTokenPushRemoveApi {

    @c_2("device_id")
    public String deviceId;

}
