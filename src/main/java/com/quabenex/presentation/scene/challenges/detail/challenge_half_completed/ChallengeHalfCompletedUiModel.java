/*
 * Plain holder filled by ChallengeHalfCompletedMapper; days is the number of days left, not the
 * total.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_half_completed;

class ChallengeHalfCompletedUiModel {

    String title;
    String badgeImageUrl;
    String mobileCoverUrl;
    String tabletCoverUrl;
    int days;

    ChallengeHalfCompletedUiModel() {

    }
}
