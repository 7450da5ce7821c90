/*
 * Gson target for one testimonial: a numeric badge and date, plus the image URL, author name and
 * text.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class TestimonyItemApi {

    @SerializedName("badge")
    public int badge;

    @SerializedName("date")
    public long date;

    @SerializedName("image")
    public String imageUrl;

    @SerializedName("name")
    public String name;

    @SerializedName("text")
    public String text;
}
