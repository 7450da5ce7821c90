/*
 * Gson target wrapping the list of associated accounts under the "associations" key.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserAssociatedAccountsApi {

    @SerializedName("associations")
    public List<UserAssociationAccountApi> associations;

}
