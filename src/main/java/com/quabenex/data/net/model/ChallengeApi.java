package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Challenge payload; several names differ from their c_2 keys, so rename fields freely but leave
 * the strings alone.
 */
public class ChallengeApi {
    @c_2("media_url")
    public String additionalContentMediaUrl;
    @c_2("badge_image")
    public String badgeImageUrl;
    /**
     * Text, not a number, even though totalWeeks and totalDuration below are ints.
     */
    @c_2("total_days")
    public String days;
    @c_2("end_date")
    public long endDate;
    @c_2("enroll_end_date")
    public long enrollEndDate;
    @c_2("enroll_start_date")
    public long enrollStartDate;
    @c_2("executions_per_week")
    public int executionsPerWeek;
    @c_2("full_description")
    public String fullDescription;
    @c_2("hasFreeDays")
    public boolean hasFreeDays;
    @c_2("id")
    public String id;
    @c_2("intensity")
    public int intensity;
    @c_2("completed")
    public boolean isCompleted;
    /**
     * Field isLocked holds the value under "premium"; the two names differ on purpose of mapping,
     * not meaning shown here.
     */
    @c_2("premium")
    public boolean isLocked;
    @c_2("started")
    public boolean isStarted;
    @c_2("subscribable")
    public boolean isSubscribable;
    @c_2("subscribed")
    public boolean isSubscribed;
    /**
     * Calories kept as a String under "total_calories", so parse before any arithmetic.
     */
    @c_2("total_calories")
    public String kcal;
    @c_2("mobile_images")
    public ChallengeImageApi mobileImages;
    @c_2("short_description")
    public String shortDescription;
    @c_2("start_date")
    public long startDate;
    /**
     * Primitive int, so an absent count reads as zero.
     */
    @c_2("subscribers_number")
    public int subscribers;
    @c_2("tablet_images")
    public ChallengeImageApi tabletImages;
    @c_2("title")
    public String title;
    @c_2("total_duration")
    public int totalDuration;
    @c_2("total_weeks")
    public int totalWeeks;
}
