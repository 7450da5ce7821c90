/*
 * Converts a domain Challenge into the display strings of the completed screen, using the
 * context's resources for the calorie text and the duration format. map is the public entry point
 * and delegates to buildViewModel.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

import android.content.Context;

import com.quabenex.R;
import com.quabenex.domain.model.Challenge;

import io.reactivex.exceptions.Exceptions;

public class ChallengeCompletedMapper {

  private final Context context;

  public ChallengeCompletedMapper(Context context) {

    this.context = context;
  }

  private ChallengeCompletedViewModel buildViewModel(Challenge challenge) {

    // Title, badge URL and kcal must be present, while either cover URL may be null. A missing
    // required value throws a NullPointerException. Inside the presenter's map step, that
    // exception reaches the subscriber's error handler.
    if (challenge == null || challenge.title == null || challenge.badgeImageUrl == null
        || challenge.kcal == null) {
      throw Exceptions.propagate(new NullPointerException());
    }

    ChallengeCompletedViewModel viewModel = new ChallengeCompletedViewModel();

    viewModel.title = challenge.title;
    viewModel.badgeImageUrl = challenge.badgeImageUrl;
    viewModel.mobileCoverUrl = challenge.mobileCoverUrl;
    viewModel.tabletCoverUrl = challenge.tabletCoverUrl;
    viewModel.expenditure = context.getString(R.string.general_calories_extra, challenge.kcal);
    viewModel.totalDuration = formatDuration(challenge.totalDuration);

    return viewModel;
  }

  /**
   * The value is in minutes (as the camera overlay reads it too): 125 gives 2 hours and 5 minutes.
   * A negative total gives negative parts.
   */
  private String formatDuration(int totalDuration) {

    int hours = totalDuration / 60;
    int minutes = totalDuration % 60;

    return this.context.getString(R.string.general_duration_short, hours, minutes);
  }

  public ChallengeCompletedViewModel map(Challenge challenge) {

    return buildViewModel(challenge);
  }
}
