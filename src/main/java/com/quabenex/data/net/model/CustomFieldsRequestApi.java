/*
 * Outer envelope that places a CustomFieldsApi under the fieldsRequest key.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class CustomFieldsRequestApi {
    @SerializedName("fieldsRequest")
    public CustomFieldsApi fieldsRequest;
}
