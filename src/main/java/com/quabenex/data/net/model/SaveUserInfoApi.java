package com.quabenex.data.net.model;

import i5.c_2;

/**
 * birthDate is a long and gender an int; absent values read as zero.
 */
public class SaveUserInfoApi {
    @c_2("birthDate")
    public long birthDate;
    @c_2("gender")
    public int gender;
    @c_2("name")
    public String name;
    @c_2("privateAccount")
    public boolean privateAccount;
}
