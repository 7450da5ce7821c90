/*
 * Gson target for one training program as the server sends it, with snake_case JSON keys mapped
 * onto camelCase fields. Titles, descriptions, share and media URLs, and the mobile and tablet
 * images are plain strings, and the cover video nests a VideoApi. Counts, flags, ids and dates are
 * primitives, so Gson leaves them at 0 or false when a key is absent.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class TrainingProgramApi {
    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("short_description")
    public String shortDescription;

    @SerializedName("full_description")
    public String fullDescription;

    @SerializedName("media_url")
    public String mediaUrl;

    @SerializedName("sharing_url")
    public String sharingUrl;

    @SerializedName("mobile_cover_image")
    public String mobileCoverImage;

    @SerializedName("mobile_thumbnail_image")
    public String mobileThumbnailImage;

    @SerializedName("tablet_cover_image")
    public String tabletCoverImage;

    @SerializedName("tablet_thumbnail_image")
    public String tabletThumbnailImage;

    @SerializedName("badge_image")
    public String badgeImage;

    @SerializedName("cover_video")
    public VideoApi coverVideo;

    @SerializedName("enroll_start_date")
    public long enrollStartDate;

    @SerializedName("subscribed")
    public boolean subscribed;

    @SerializedName("completed")
    public boolean completed;

    @SerializedName("total_days")
    public int totalDays;

    @SerializedName("intensity")
    public int intensity;

    @SerializedName("total_calories")
    public int totalCalories;

    @SerializedName("total_duration")
    public int totalDuration;

    @SerializedName("total_videos")
    public int totalVideos;

    @SerializedName("subscribers_number")
    public int subscribersNumber;

    @SerializedName("coupon_id")
    public long couponId;

    @SerializedName("total_weeks")
    public int totalWeeks;

    @SerializedName("executions_per_week")
    public int executionsPerWeek;

    @SerializedName("language")
    public int language;

    @SerializedName("cover_type")
    public int coverType;

    /**
     * Boxed rather than primitive, so an absent or JSON null premium_availability stays null and
     * can be told apart from an explicit false.
     */
    @SerializedName("premium_availability")
    public Boolean premiumAvailability;

    /**
     * Read from the product_code key, although the field itself is named productStoreCode.
     */
    @SerializedName("product_code")
    public String productStoreCode;
}
