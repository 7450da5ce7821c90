package com.quabenex.data.net.model;

import i5.c_2;

/**
 * accessToken plus a provider string sent under "providerKey"; same shape as the Facebook variant.
 */
public class AssociateGoogleAccountApi {
    @c_2("accessToken")
    public String accessToken;
    @c_2("providerKey")
    public String provider;
}
