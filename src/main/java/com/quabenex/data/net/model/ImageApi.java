package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Image url lives under "Src" and channel under "ChannelType".
 */
public class ImageApi {
    @c_2("ChannelType")
    public int channel;
    @c_2("Title")
    public String title;
    @c_2("Src")
    public String url;
}
