/*
 * Turns a challenge and its steps into the UI model, copying title, badge and cover URLs and
 * computing the days left; the presenter uses it as its zip function.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_half_completed;

import android.content.Context;

import com.annimon.stream.Stream;
import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.ChallengeStep;

import io.reactivex.exceptions.Exceptions;

import java.util.List;

public class ChallengeHalfCompletedMapper {

    private final Context context;

    public ChallengeHalfCompletedMapper(Context context) {
        this.context = context;
    }

    /**
     * Takes the last completed step in list order and subtracts its day from the total, or returns
     * 0 when none is completed; for example a 30-day total with the last completed step on day 12
     * gives 18.
     */
    private int calculateDaysLeft(int daysTotal, List<ChallengeStep> steps) {
        ChallengeStep firstCompletedStep = (ChallengeStep) Stream.of(steps)
            .filter(step -> ((ChallengeStep) step).isCompleted)
            .findLast()
            .orElse(null);

        return firstCompletedStep != null ? daysTotal - firstCompletedStep.day : 0;
    }

    public ChallengeHalfCompletedUiModel mapToUiModel(Challenge challenge, List<ChallengeStep> steps) {
        if (challenge == null ||
            challenge.title == null ||
            challenge.badgeImageUrl == null ||
            steps == null) {
            // Thrown inside the presenter's zip, so it reaches the presenter's error handler
            // instead of a model; cover URLs are not checked and may stay null.
            throw Exceptions.propagate(new NullPointerException());
        }

        ChallengeHalfCompletedUiModel uiModel = new ChallengeHalfCompletedUiModel();
        uiModel.title = challenge.title;
        uiModel.badgeImageUrl = challenge.badgeImageUrl;
        uiModel.mobileCoverUrl = challenge.mobileCoverUrl;
        uiModel.tabletCoverUrl = challenge.tabletCoverUrl;
        uiModel.days = calculateDaysLeft(Integer.valueOf(challenge.days), steps);
        return uiModel;
    }
}
