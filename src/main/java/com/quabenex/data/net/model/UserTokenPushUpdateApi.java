package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Body for replacing an old push token with a new one.
 */
public class UserTokenPushUpdateApi {

    @c_2("old_device_id")
    public String oldToken;

    @c_2("new_device_id")
    public String newToken;
}
