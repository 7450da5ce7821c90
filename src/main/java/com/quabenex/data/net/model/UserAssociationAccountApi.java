/*
 * Gson target for one associated account: its email, numeric login provider and provider key, the
 * plan description and gym unit name, the benefit given and its description, and the creation and
 * next-renovation dates as numbers.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class UserAssociationAccountApi {

    @SerializedName("associatedEmail")
    public String email;

    @SerializedName("loginProvider")
    public int loginProvider;

    @SerializedName("providerKey")
    public String providerKey;

    @SerializedName("planDescription")
    public String planDescription;

    @SerializedName("gymUnitName")
    public String gymUnitName;

    @SerializedName("benefitGiven")
    public String benefitGiven;

    @SerializedName("creationDate")
    public long creationDate;

    @SerializedName("nextRenovation")
    public long nextRenovation;

    @SerializedName("benefitDescription")
    public String benefitDescription;

}
