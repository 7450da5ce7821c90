package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Video descriptor; size is paired with the SD url key, not the HD one.
 */
public class VideoApi {
    @c_2("VideoId")
    public String id;

    @c_2("UrlVideoSD")
    public String url;

    @c_2("UrlVideoHD")
    public String urlHd;

    @c_2("SizeVideoSD")
    public double size;

    @c_2("metadata")
    public MetadataApi metadata;

}
