package com.quabenex.data.net.model;

import i5.c_2;

/**
 * A code plus message entry used as an item of UpdatedUserInfoApi.associations.
 */
public class UserAssociationDataApi {

    @c_2("code")
    public int code;

    @c_2("message")
    public String message;

}
