/*
 * Mutable holder for an activity's texts, image URLs, sharing text and URL, premium and pilot
 * flags, and an endDate stored as a long.
 */
package com.quabenex.domain.model;

public class ActivityData {

    public String id;

    public String shortDescription;

    public String description;

    public String imageUrl;

    public String coverUrl;

    public String tabletUrl;

    public String name;

    public String shareText;

    public String shareUrl;

    public boolean isPremium;

    public boolean isPilot;

    public long endDate;
}
