/*
 * Challenge summary held in a RankingList: ids, title, badge and thumbnails, started and locked
 * flags, start and end times, and subscriber count.
 */
package com.quabenex.domain.model;

public class RankingChallengeItem {

    public String badgeImageUrl;

    public String tabletThumbnailUrl;

    public String title;

    public String id;

    public String mobileThumbnailUrl;

    public boolean isStarted;

    public boolean isLocked;

    public long startDate;

    public long endDate;

    public int subscribersNumber;
}
