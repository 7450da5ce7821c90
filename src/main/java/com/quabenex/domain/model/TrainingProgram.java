/*
 * Training program data: texts, tablet and mobile images, totals for duration, calories, days,
 * weeks and videos, subscription and premium flags, cover type with a media URL or cover video,
 * and an embedded product with a coupon id.
 */
package com.quabenex.domain.model;

public class TrainingProgram {
    public String id;

    public String title;

    public String shortDescription;

    public String fullDescription;

    public String tabletCoverImage;

    public String mobileCoverImage;

    public String tabletThumbnailImage;

    public String mobileThumbnailImage;

    public String badgeImage;

    public String sharingUrl;

    public int totalDuration;

    public Intensity intensity;

    public int totalCalories;

    public int totalDays;

    public int totalWeeks;

    public int totalVideos;

    public int executionsPerWeek;

    public boolean subscribed;

    public boolean premiumExclusive;

    public int subscribersNumber;

    public boolean premiumAvailability;

    /**
     * Uses the nested CoverType, not the separate TrainingProgramCoverType enum.
     */
    public CoverType coverType;

    public String mediaUrl;

    public long enrollStartDate;

    public int language;

    public DisclosureProduct product;

    public long couponId;

    public boolean completed;

    public Video coverVideo;

    public enum CoverType {
        IMAGE,
        VIDEO
    }
}
