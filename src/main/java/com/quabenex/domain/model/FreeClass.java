/*
 * Free class data: video, cover and thumbnail, presenter, tags, like and comment counts,
 * intensity, calories, publish time, activity data and favorite flag. duration is a String, not a
 * number.
 */
package com.quabenex.domain.model;

import java.util.List;

public class FreeClass {

    public String id;

    public Video video;

    public String coverUrl;

    public String thumbnailUrl;

    public String description;

    public Presenter presenter;

    public String duration;

    public List<String> tags;

    public int likesCount;

    public int commentsCount;

    public Intensity intensity;

    public int caloriesSpent;

    public long publishedDate;

    public ActivityData activityData;

    public boolean isFavorite;
}
