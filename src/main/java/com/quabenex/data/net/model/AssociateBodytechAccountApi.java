/*
 * Credentials body holding an email and a password, sent under the keys email and password.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class AssociateBodytechAccountApi {
    @SerializedName("email")
    public String email;
    @SerializedName("password")
    public String password;
}
