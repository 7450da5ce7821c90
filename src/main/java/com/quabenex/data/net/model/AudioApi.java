/*
 * Audio reference read from the capitalized keys Id, Size and Url; size is held as a double.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class AudioApi {
    @SerializedName("Id")
    public String id;
    @SerializedName("Size")
    public double size;
    @SerializedName("Url")
    public String url;
}
