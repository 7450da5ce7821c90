/*
 * Data for a subscribed challenge row: the shared challenge fields plus an expiry time and a
 * progress label. The adapter inserts the progress label into the challenge_list_progress text.
 */
package com.quabenex.presentation.scene.challenges.list.mychallenges;

class SubscriptionChallengeItem extends ChallengeItem {
  final long expiresAt;
  final String progressLabel;

  SubscriptionChallengeItem(String id,
                            String title,
                            String description,
                            String imageUrl,
                            String secondaryImageUrl,
                            String tabletImageUrl,
                            boolean isLocked, long expiresAt, String progressLabel,
                            boolean isStandalone, boolean isTrainingProgram) {
    // The boolean flags go to super in the order isLocked, isStandalone, isTrainingProgram, not in
    // this constructor's parameter order.
    super(id, title, description, imageUrl, secondaryImageUrl, tabletImageUrl, isLocked, isStandalone, isTrainingProgram);
    this.expiresAt = expiresAt;
    this.progressLabel = progressLabel;
  }
}
