package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Public user data attached to comments; CommentsApiMapper copies every field into the domain
 * User.
 */
public class UserApi {
    @c_2("id")
    public int id;

    @c_2("name")
    public String name;

    @c_2("photo")
    public String photoUrl;

    @c_2("registrationDate")
    public long registrationDate;

    @c_2("verified")
    public boolean isVerified;

    @c_2("premium")
    public boolean isPremium;

}
