/*
 * Image entry with an integer ChannelType, a title, and a source URL read from Src.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class ImageApi {
    @SerializedName("ChannelType")
    public int channel;
    @SerializedName("Title")
    public String title;
    @SerializedName("Src")
    public String url;
}
