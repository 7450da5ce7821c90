package com.quabenex.data.net.model;

import i5.c_2;

import java.util.Map;

/**
 * Pairs a token and identifier with an arbitrary string-to-string field map.
 */
public class CustomFieldsApi {
    @c_2("app_token")
    public String appToken;
    @c_2("custom_field")
    public Map<String, String> customField;
    @c_2("identifier")
    public String identifier;
}
