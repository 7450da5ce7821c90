/*
 * Data for a completed challenge row: the shared challenge fields plus a badge image URL, a
 * completion time and its display label. The adapter shows completionLabel only when completedAt
 * is above 0.
 */
package com.quabenex.presentation.scene.challenges.list.mychallenges;

class CompletedChallengeItem extends ChallengeItem {
  final String badgeUrl;
  final long completedAt;
  final String completionLabel;

  CompletedChallengeItem(String id,
                         String title,
                         String description,
                         String imageUrl,
                         String secondaryImageUrl,
                         String tabletImageUrl,
                         boolean isLocked, String badgeUrl, long completedAt, String completionLabel,
                         boolean isStandalone, boolean isTrainingProgram) {
    // The super call takes isLocked, isStandalone and isTrainingProgram together, which differs
    // from this constructor's parameter order.
    super(id, title, description, imageUrl, secondaryImageUrl, tabletImageUrl, isLocked, isStandalone, isTrainingProgram);
    this.badgeUrl = badgeUrl;
    this.completedAt = completedAt;
    this.completionLabel = completionLabel;
  }
}
