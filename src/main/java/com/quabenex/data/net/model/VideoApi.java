/*
 * Gson target for a video: its id, the SD and HD URLs, the SD size as a double and nested
 * metadata, all read from capitalized keys.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class VideoApi {
    @SerializedName("VideoId")
    public String id;

    @SerializedName("UrlVideoSD")
    public String url;

    @SerializedName("UrlVideoHD")
    public String urlHd;

    @SerializedName("SizeVideoSD")
    public double size;

    @SerializedName("metadata")
    public MetadataApi metadata;

}
