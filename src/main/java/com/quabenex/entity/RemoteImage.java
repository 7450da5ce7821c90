/*
 * Holds an image source and its channel type, parsed from JSON.
 */
package com.quabenex.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class RemoteImage implements Serializable
{
    private static final long serialVersionUID = 1408075141545046725L;
    private static final String KEY_CHANNEL_TYPE = "ChannelType";
    private static final String KEY_IMAGE_SRC = "Src";

    public String src;
    public String channelType;

    public RemoteImage(){

    }

    public RemoteImage(JSONObject programImageJson)
    {
        // A null JSON object is accepted and leaves both fields null; has() keeps an absent key as
        // null instead of optString's empty string.
        if(programImageJson != null)
        {
            this.src = programImageJson.has(KEY_IMAGE_SRC) ? programImageJson.optString(KEY_IMAGE_SRC) : null;
            this.channelType = programImageJson.has(KEY_CHANNEL_TYPE) ? programImageJson.optString(KEY_CHANNEL_TYPE) : null;
        }
    }
}
