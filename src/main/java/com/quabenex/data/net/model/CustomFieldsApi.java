/*
 * Custom-field payload: an app token, an identifier, and a string-to-string map that is serialized
 * as a JSON object.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CustomFieldsApi {
    @SerializedName("app_token")
    public String appToken;
    @SerializedName("custom_field")
    public Map<String, String> customField;
    @SerializedName("identifier")
    public String identifier;
}
