/*
 * Free class payload that nests ActivityDataApi, PresenterApi and VideoApi next to counters and
 * links to cover and thumbnail images.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeClassApi {
    @SerializedName("ActivityData")
    public ActivityDataApi activityData;
    @SerializedName("CaloriesSpent")
    public int caloriesSpent;
    /**
     * commentsCount and likesCount come from the plain Comments and Likes keys.
     */
    @SerializedName("Comments")
    public int commentsCount;
    @SerializedName("Cover")
    public String coverUrl;
    @SerializedName("Description")
    public String description;
    /**
     * Duration and PublishedDate stay plain strings, and no parsing happens in this class.
     */
    @SerializedName("Duration")
    public String duration;
    @SerializedName("Id")
    public String id;
    @SerializedName("IntensityId")
    public int intensityId;
    @SerializedName("IsFavorite")
    public boolean isFavorite;
    @SerializedName("Likes")
    public int likesCount;
    @SerializedName("Presenter")
    public PresenterApi presenter;
    @SerializedName("PublishedDate")
    public String publishedDate;
    /**
     * tags is the only lowercase key in this class; keep every key string exactly as written.
     */
    @SerializedName("tags")
    public List<String> tags;
    @SerializedName("Thumbnail")
    public String thumbnailUrl;
    @SerializedName("Video")
    public VideoApi video;
}
