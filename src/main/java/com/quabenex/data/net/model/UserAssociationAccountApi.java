package com.quabenex.data.net.model;

import i5.c_2;

/**
 * One linked account; creationDate and nextRenovation are raw longs copied as received.
 */
public class UserAssociationAccountApi {

    @c_2("associatedEmail")
    public String email;

    @c_2("loginProvider")
    public int loginProvider;

    @c_2("providerKey")
    public String providerKey;

    @c_2("planDescription")
    public String planDescription;

    @c_2("gymUnitName")
    public String gymUnitName;

    @c_2("benefitGiven")
    public String benefitGiven;

    @c_2("creationDate")
    public long creationDate;

    @c_2("nextRenovation")
    public long nextRenovation;

    @c_2("benefitDescription")
    public String benefitDescription;

}
