/*
 * A list row for a challenge that adds two fields to the shared item fields: a participant count,
 * which the adapter turns into a plural subtitle, and a free-days flag, which the presenter checks
 * when it routes a tap.
 */
package com.quabenex.presentation.scene.challenges.list.generalchallenges;

import com.quabenex.domain.model.Intensity;

public class ChallengeItem extends ChallengeListItem {
    final int subscribers;
    final boolean hasFreeDays;


    public ChallengeItem(
            String id,
            String title,
            String mobileCoverImage,
            String tabletCoverImage,
            int subscribersCount,
            boolean isLocked,
            boolean hasFreeDays,
            Intensity i
    ) {
        super(id, title, mobileCoverImage, tabletCoverImage, isLocked, i);
        this.subscribers = subscribersCount;
        this.hasFreeDays = hasFreeDays;
    }
}
