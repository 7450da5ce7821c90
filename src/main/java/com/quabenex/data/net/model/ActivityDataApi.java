package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * Activity payload; keys mix cases ("Id", "Description" against "name", "cover_url"), so each @SerializedName
 * string must be kept exactly as written.
 */
public class ActivityDataApi {
    @SerializedName("cover_url")
    public String coverUrl;
    @SerializedName("Description")
    public String description;
    /**
     * Held as a long, so a missing value reads as zero rather than null.
     */
    @SerializedName("end_date")
    public long endDate;
    @SerializedName("Id")
    public String id;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("pilot")
    public boolean isPilot;
    @SerializedName("premium")
    public boolean isPremium;
    @SerializedName("name")
    public String name;
    @SerializedName("share_text")
    public String shareText;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("short_description")
    public String shortDescription;
    @SerializedName("tablet_url")
    public String tabletUrl;
}
