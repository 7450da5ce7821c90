/*
 * Display-ready strings filled by ChallengeCompletedMapper; either cover URL may be null.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

class ChallengeCompletedViewModel {

  String title;

  String badgeImageUrl;

  String mobileCoverUrl;

  String tabletCoverUrl;

  String expenditure;

  String totalDuration;
}
