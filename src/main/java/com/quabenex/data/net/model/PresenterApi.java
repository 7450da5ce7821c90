package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Presenter details; activeStatus and honorific are ints with no mapping shown here.
 */
public class PresenterApi {
    @c_2("activeStatus")
    public int activeStatus;
    @c_2("coverURL")
    public String coverURL;
    @c_2("fullName")
    public String fullName;
    @c_2("honorific")
    public int honorific;
    @c_2("id")
    public String id;
    @c_2("photoURL")
    public String photoURL;
    @c_2("shortName")
    public String shortName;
}
