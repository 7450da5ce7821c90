package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Activity payload; keys mix cases ("Id", "Description" against "name", "cover_url"), so each c_2
 * string must be kept exactly as written.
 */
public class ActivityDataApi {
    @c_2("cover_url")
    public String coverUrl;
    @c_2("Description")
    public String description;
    /**
     * Held as a long, so a missing value reads as zero rather than null.
     */
    @c_2("end_date")
    public long endDate;
    @c_2("Id")
    public String id;
    @c_2("image_url")
    public String imageUrl;
    @c_2("pilot")
    public boolean isPilot;
    @c_2("premium")
    public boolean isPremium;
    @c_2("name")
    public String name;
    @c_2("share_text")
    public String shareText;
    @c_2("share_url")
    public String shareUrl;
    @c_2("short_description")
    public String shortDescription;
    @c_2("tablet_url")
    public String tabletUrl;
}
