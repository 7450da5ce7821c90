/*
 * Event payload: an app token, an identifier, an event name and a map of its string-valued
 * parameters.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class NewEventApi {
    @SerializedName("app_token")
    public String appToken;
    @SerializedName("event_name")
    public String eventName;
    @SerializedName("event_values")
    public Map<String, String> eventValues;
    @SerializedName("identifier")
    public String identifier;
}
