/*
 * Carousel item with an image URL read from the image key, plus a title and a subtitle.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class TestimonyCarouselItemApi {
    @SerializedName("image")
    public String imageUrl;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("title")
    public String title;
}
