package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Free class payload with capitalized keys except "tags".
 */
public class FreeClassApi {
    @c_2("ActivityData")
    public ActivityDataApi activityData;
    @c_2("CaloriesSpent")
    public int caloriesSpent;
    @c_2("Comments")
    public int commentsCount;
    @c_2("Cover")
    public String coverUrl;
    @c_2("Description")
    public String description;
    /**
     * Duration arrives as a String here but as an int in ChallengeStepApi.
     */
    @c_2("Duration")
    public String duration;
    @c_2("Id")
    public String id;
    @c_2("IntensityId")
    public int intensityId;
    @c_2("IsFavorite")
    public boolean isFavorite;
    @c_2("Likes")
    public int likesCount;
    @c_2("Presenter")
    public PresenterApi presenter;
    /**
     * Published date stays a String; no conversion is done here.
     */
    @c_2("PublishedDate")
    public String publishedDate;
    @c_2("tags")
    public List<String> tags;
    @c_2("Thumbnail")
    public String thumbnailUrl;
    @c_2("Video")
    public VideoApi video;
}
