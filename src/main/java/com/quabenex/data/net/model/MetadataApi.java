/*
 * Metadata holding integer category and language codes plus a description. coverUrl and
 * thumbnailUrl read the keys cover and thumbnail.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class MetadataApi {
    @SerializedName("category")
    public int category;
    @SerializedName("cover")
    public String coverUrl;
    @SerializedName("description")
    public String description;
    @SerializedName("language")
    public int language;
    @SerializedName("thumbnail")
    public String thumbnailUrl;
}
