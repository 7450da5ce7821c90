/*
 * Challenge payload that mixes three start and end timestamp pairs, counters, state flags and
 * nested image sets for mobile and tablet. ChallengesListApi and RankingListApi both nest it.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * Challenge payload; several names differ from their @SerializedName keys, so rename fields freely but leave
 * the strings alone.
 */
public class ChallengeApi {
    /**
     * The field name differs from its media_url key, and the same holds for several fields below,
     * so rename fields freely but keep each key string.
     */
    @SerializedName("media_url")
    public String additionalContentMediaUrl;
    @SerializedName("badge_image")
    public String badgeImageUrl;
    /**
     * total_days is read as a String, not as a number, so any arithmetic on days must parse it
     * first.
     */
    @SerializedName("total_days")
    public String days;
    /**
     * The challenge run and the enrollment window are both kept as long values, and no unit is
     * fixed in this class.
     */
    @SerializedName("end_date")
    public long endDate;
    @SerializedName("enroll_end_date")
    public long enrollEndDate;
    @SerializedName("enroll_start_date")
    public long enrollStartDate;
    @SerializedName("executions_per_week")
    public int executionsPerWeek;
    @SerializedName("full_description")
    public String fullDescription;
    @SerializedName("hasFreeDays")
    public boolean hasFreeDays;
    @SerializedName("id")
    public String id;
    @SerializedName("intensity")
    public int intensity;
    @SerializedName("completed")
    public boolean isCompleted;
    /**
     * isLocked comes from the premium key; if that key is missing from the JSON, Gson leaves the
     * field false.
     */
    @SerializedName("premium")
    public boolean isLocked;
    @SerializedName("started")
    public boolean isStarted;
    @SerializedName("subscribable")
    public boolean isSubscribable;
    @SerializedName("subscribed")
    public boolean isSubscribed;
    /**
     * kcal reads total_calories as a String, just as days does, so parse it before doing any
     * arithmetic.
     */
    @SerializedName("total_calories")
    public String kcal;
    @SerializedName("mobile_images")
    public ChallengeImageApi mobileImages;
    @SerializedName("short_description")
    public String shortDescription;
    @SerializedName("start_date")
    public long startDate;
    @SerializedName("subscribers_number")
    public int subscribers;
    @SerializedName("tablet_images")
    public ChallengeImageApi tabletImages;
    @SerializedName("title")
    public String title;
    @SerializedName("total_duration")
    public int totalDuration;
    @SerializedName("total_weeks")
    public int totalWeeks;
}
