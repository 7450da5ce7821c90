package com.quabenex.presentation.scene.challenges.list.mychallenges;

/**
 * A challenge (or training program) card of the user's challenge list; a locked one opens the
 * store unless it is standalone.
 */
class ChallengeItem {
  final String id;
  final String title;
  final String description;
  final String imageUrl;
  final String secondaryImageUrl;
  final String tabletImageUrl;
  final boolean isLocked;
  final boolean isStandalone;
  final boolean isTrainingProgram;

  ChallengeItem(String id, String title, String description, String imageUrl,
                String secondaryImageUrl, String tabletImageUrl, boolean isLocked,
                boolean isStandalone, boolean isTrainingProgram) {
    this.id = id;
    this.title = title;
    this.description = description;
    this.imageUrl = imageUrl;
    this.secondaryImageUrl = secondaryImageUrl;
    this.tabletImageUrl = tabletImageUrl;
    this.isLocked = isLocked;
    this.isStandalone = isStandalone;
    this.isTrainingProgram = isTrainingProgram;
  }
}
