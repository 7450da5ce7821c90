package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Friend id is an int here, while most other ids in this package are Strings.
 */
public class ChallengeFriendApi {
    @c_2("id")
    public int id;
    @c_2("username")
    public String name;
    @c_2("photo")
    public String photo;
}
