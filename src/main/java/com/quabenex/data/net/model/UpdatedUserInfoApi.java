package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * User profile response; associations is bound from the "userInfo" key and holds code/message
 * pairs.
 */
public class UpdatedUserInfoApi {

    @c_2("id")
    public int userId;

    @c_2("name")
    public String userName;

    @c_2("email")
    public String email;

    @c_2("parQAnswered")
    public boolean parQAnswered;

    @c_2("userInfo")
    public List<UserAssociationDataApi> associations;

    @c_2("premium")
    public boolean isPremium;

    @c_2("gender")
    public int gender;

    @c_2("birthDate")
    public long birthDate;

    @c_2("privateAccount")
    public boolean privateAccount;
}
