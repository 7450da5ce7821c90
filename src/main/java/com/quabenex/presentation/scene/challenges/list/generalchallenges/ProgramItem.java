/*
 * A list row for a training program that adds only a subscription flag to the shared item fields;
 * the mapper fills it and derives the lock from premium availability.
 */
package com.quabenex.presentation.scene.challenges.list.generalchallenges;

import com.quabenex.domain.model.Intensity;

public class ProgramItem extends ChallengeListItem {
    public final boolean subscribed;

    public ProgramItem(
            String id,
            String title,
            String mobileCoverImage,
            String tabletCoverImage,
            boolean subscribed,
            boolean isLocked,
            Intensity i
    ) {
        super(id, title, mobileCoverImage, tabletCoverImage, isLocked, i);
        this.subscribed = subscribed;
    }
}
