/*
 * Mutable challenge data: texts, cover and thumbnail URLs split into tablet and mobile variants,
 * duration and weekly counts, user state flags, subscriber count, and start, end and enrollment
 * times stored as longs.
 */
package com.quabenex.domain.model;

/**
 * Tipo de Challenge que aplicativo trabalará
 */
public class Challenge {

    public String id;

    public String title;

    public String tabletCoverUrl;

    public String mobileCoverUrl;

    /**
     * days and kcal are Strings, unlike the int counters such as totalDuration and totalWeeks.
     */
    public String days;

    public Intensity intensity;

    public String tabletThumbnailUrl;

    public String mobileThumbnailUrl;

    public String kcal;

    public String badgeImageUrl;

    public String shortDescription;

    public String fullDescription;

    public int totalDuration;

    public int totalWeeks;

    public int executionsPerWeek;

    public boolean isSubscribed;

    public boolean isStarted;

    public boolean isCompleted;

    public boolean hasFreeDays;

    public boolean isLocked;

    public boolean isSubscribable;

    public long startDate;

    public long endDate;

    public String additionalContentMediaUrl;

    public long enrollStartDate;

    public long enrollEndDate;

    public int subscribers;

}
