package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Program as sent by the server, with separate mobile and tablet images for covers and thumbnails.
 */
public class TrainingProgramApi {
    @c_2("id")
    public String id;

    @c_2("title")
    public String title;

    @c_2("short_description")
    public String shortDescription;

    @c_2("full_description")
    public String fullDescription;

    @c_2("media_url")
    public String mediaUrl;

    @c_2("sharing_url")
    public String sharingUrl;

    @c_2("mobile_cover_image")
    public String mobileCoverImage;

    @c_2("mobile_thumbnail_image")
    public String mobileThumbnailImage;

    @c_2("tablet_cover_image")
    public String tabletCoverImage;

    @c_2("tablet_thumbnail_image")
    public String tabletThumbnailImage;

    @c_2("badge_image")
    public String badgeImage;

    @c_2("cover_video")
    public VideoApi coverVideo;

    @c_2("enroll_start_date")
    public long enrollStartDate;

    @c_2("subscribed")
    public boolean subscribed;

    @c_2("completed")
    public boolean completed;

    @c_2("total_days")
    public int totalDays;

    @c_2("intensity")
    public int intensity;

    @c_2("total_calories")
    public int totalCalories;

    @c_2("total_duration")
    public int totalDuration;

    @c_2("total_videos")
    public int totalVideos;

    @c_2("subscribers_number")
    public int subscribersNumber;

    @c_2("coupon_id")
    public long couponId;

    @c_2("total_weeks")
    public int totalWeeks;

    @c_2("executions_per_week")
    public int executionsPerWeek;

    @c_2("language")
    public int language;

    @c_2("cover_type")
    public int coverType;

    /**
     * Boxed Boolean so a missing key stays null instead of defaulting to false like the primitive
     * flags above.
     */
    @c_2("premium_availability")
    public Boolean premiumAvailability;

    /**
     * The field name differs from its JSON key "product_code"; the annotation, not the field name,
     * decides binding.
     */
    @c_2("product_code")
    public String productStoreCode;
}
