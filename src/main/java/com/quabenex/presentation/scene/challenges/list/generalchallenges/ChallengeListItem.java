package com.quabenex.presentation.scene.challenges.list.generalchallenges;

import com.quabenex.domain.model.Intensity;

/**
 * One row of the general challenges list, a challenge or a program: what its card shows and
 * whether it is locked to the user's plan.
 */
public class ChallengeListItem {
    public final String id;
    public final String title;
    public final String mobileCoverImage;
    public final String tabletCoverImage;
    public final boolean isLocked;
    public final Intensity intensity;

    public ChallengeListItem(String id, String title, String mobileCoverImage,
                             String tabletCoverImage, boolean isLocked, Intensity intensity) {
        this.id = id;
        this.title = title;
        this.mobileCoverImage = mobileCoverImage;
        this.tabletCoverImage = tabletCoverImage;
        this.isLocked = isLocked;
        this.intensity = intensity;
    }
}
