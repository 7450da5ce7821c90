/*
 * Turns a loaded program and its steps into the screen's UI model. It copies the title and image
 * URLs and computes the remaining days from the last completed step. map rejects a null program,
 * title, badge image or step list, while the cover URLs may be null.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_half_completed;

import android.content.Context;

import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.domain.model.TrainingProgramStep;

import io.reactivex.exceptions.Exceptions;

import java.util.List;

import stream.ListStreams;

public class TrainingProgramHalfCompletedMapper {
    private final Context context;

    public TrainingProgramHalfCompletedMapper(Context context) {
        this.context = context;
    }

    // Days left after the picked completed step; 0 when no step is completed
    private int countRemainingDays(int i10, List<TrainingProgramStep> list) {
        // findLast takes the last completed step in list order, which is the highest day only if
        // the list is sorted by day.
        TrainingProgramStep trainingProgramStep = (TrainingProgramStep) ListStreams.of(list).filter(step -> ((TrainingProgramStep) step).isCompleted).findLast().orElse(null);
        // For totalDays 30 and a last completed step on day 12, the result is 30 - 12 = 18
        // remaining days.
        return trainingProgramStep != null ? i10 - trainingProgramStep.day : 0;
    }

    public TrainingProgramHalfCompletedUiModel map(TrainingProgram trainingProgram, List<TrainingProgramStep> list) {
        if (trainingProgram == null || trainingProgram.title == null || trainingProgram.badgeImage == null || list == null) {
            // The NullPointerException is thrown unchanged; inside the presenter's zip it becomes
            // the stream's error.
            throw Exceptions.propagate(new NullPointerException());
        }
        TrainingProgramHalfCompletedUiModel trainingProgramHalfCompletedUiModel = new TrainingProgramHalfCompletedUiModel();
        trainingProgramHalfCompletedUiModel.title = trainingProgram.title;
        trainingProgramHalfCompletedUiModel.badgeImageUrl = trainingProgram.badgeImage;
        trainingProgramHalfCompletedUiModel.mobileCoverImageUrl = trainingProgram.mobileCoverImage;
        trainingProgramHalfCompletedUiModel.tabletCoverImageUrl = trainingProgram.tabletCoverImage;
        trainingProgramHalfCompletedUiModel.remainingDays = countRemainingDays(trainingProgram.totalDays, list);
        return trainingProgramHalfCompletedUiModel;
    }
}
