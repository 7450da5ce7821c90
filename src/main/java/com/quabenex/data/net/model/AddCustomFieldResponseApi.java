/*
 * Response holding a status code and a status description, both as package-private strings.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class AddCustomFieldResponseApi {
    @SerializedName("statusCode")
    String statusCode;
    @SerializedName("statusDescription")
    String statusDescription;
}
