/*
 * Turns the subscribed challenge groups and the training program groups into one
 * ChallengesListData with a running list and a completed list. map flattens each source, skips
 * groups whose list is null, keeps only SUBSCRIBED challenge groups and subscribed programs, and
 * collapses repeated ids. It then walks all challenges before any program, so in both lists every
 * challenge comes before every program. Lock state depends on the premium flag passed in.
 */
package com.quabenex.presentation.scene.challenges.list.mychallenges;

import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.ChallengeGroup;
import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.domain.model.TrainingProgramGroup;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stream.ListStreams;

/**
 * Splits the user's subscribed challenges and programs into the running and the completed
 * section; challenges come first in each.
 */
public class MyChallengesMapper {
  MyChallengesMapper() {
  }

  /**
   * Locked only when all three hold: the challenge is flagged locked, premium is not available,
   * and it has no free days. For example, isLocked true, no premium and hasFreeDays true gives
   * false.
   */
  private boolean isChallengeLocked(Challenge $, boolean premiumAvailability) {
    return $.isLocked && !premiumAvailability && !$.hasFreeDays;
  }

  /**
   * completedAt is epoch milliseconds, shown as a date without time in the default locale's
   * default style.
   */
  private String completionLabel(long completedAt) {
    return DateFormat.getDateInstance().format(new Date(completedAt));
  }

  public ChallengesListData map(List<ChallengeGroup> challengeGroups,
                                List<TrainingProgramGroup> trainingProgramGroups,
                                Boolean premiumAvailability) {
    List<Challenge> challenges = ListStreams.of(challengeGroups)
        .filter($ -> $.challenges != null)
        .filter($ -> $.type == ChallengeGroup.Type.SUBSCRIBED)
        .flatMap($ -> ListStreams.of($.challenges))
        .distinctBy($ -> $.id)
        .toList();
    List<TrainingProgram> programs = ListStreams.of(trainingProgramGroups)
        .filter($ -> $.trainingPrograms != null)
        .flatMap($ -> ListStreams.of($.trainingPrograms))
        .filter($ -> $.subscribed)
        .distinctBy($ -> $.id)
        .toList();

    List subscriptions = new ArrayList();
    List completed = new ArrayList();
    // premiumAvailability is unboxed for every challenge and program, so it must not be null
    // whenever either list is non-empty.
    for (Challenge $ : challenges) {
      if ($.isCompleted) {
        completed.add(new CompletedChallengeItem($.id, $.title, $.shortDescription, $.mobileCoverUrl,
            $.mobileThumbnailUrl, $.tabletCoverUrl, isChallengeLocked($, premiumAvailability),
            $.badgeImageUrl, $.endDate, completionLabel($.endDate), $.hasFreeDays, false));
      } else {
        subscriptions.add(new SubscriptionChallengeItem($.id, $.title, $.shortDescription, $.mobileCoverUrl,
            $.mobileThumbnailUrl, $.tabletCoverUrl, isChallengeLocked($, premiumAvailability),
            $.endDate, $.days, $.hasFreeDays, false));
      }
    }
    for (TrainingProgram $ : programs) {
      // Programs ignore free days: only premium-exclusive without premium counts as locked.
      boolean locked = $.premiumExclusive && !premiumAvailability;
      // A completed program uses enrollStartDate for both the date and its label, and its last two
      // arguments are false and true, where a challenge passes hasFreeDays and false.
      if ($.completed) {
        completed.add(new CompletedChallengeItem($.id, $.title, $.shortDescription, $.mobileCoverImage,
            $.mobileThumbnailImage, $.tabletCoverImage, locked, $.badgeImage, $.enrollStartDate,
            completionLabel($.enrollStartDate), false, true));
      } else {
        // A running program passes 0 where a challenge passes endDate, and its totalDays as text
        // where a challenge passes days.
        subscriptions.add(new SubscriptionChallengeItem($.id, $.title, $.shortDescription, $.mobileCoverImage,
            $.mobileThumbnailImage, $.tabletCoverImage, locked, 0, String.valueOf($.totalDays),
            false, true));
      }
    }
    return new ChallengesListData(subscriptions, completed);
  }
}
