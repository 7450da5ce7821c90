/*
 * Profile update body: a name, a long birthDate, an integer gender code and a privateAccount flag.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class SaveUserInfoApi {
    @SerializedName("birthDate")
    public long birthDate;
    @SerializedName("gender")
    public int gender;
    @SerializedName("name")
    public String name;
    @SerializedName("privateAccount")
    public boolean privateAccount;
}
