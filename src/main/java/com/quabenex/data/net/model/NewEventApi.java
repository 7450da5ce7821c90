package com.quabenex.data.net.model;

import i5.c_2;

import java.util.Map;

/**
 * Event name plus string-to-string values, tagged with token and identifier.
 */
public class NewEventApi {
    @c_2("app_token")
    public String appToken;
    @c_2("event_name")
    public String eventName;
    @c_2("event_values")
    public Map<String, String> eventValues;
    @c_2("identifier")
    public String identifier;
}
