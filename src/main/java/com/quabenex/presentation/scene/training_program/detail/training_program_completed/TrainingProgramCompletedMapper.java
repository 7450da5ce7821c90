/*
 * Turns a TrainingProgram from the update use case into display strings for the completed screen,
 * using the Context for formatted resource text.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_completed;

import android.content.Context;

import com.quabenex.R;
import com.quabenex.domain.model.TrainingProgram;

import io.reactivex.exceptions.Exceptions;

public class TrainingProgramCompletedMapper {

    private final Context context;

    public TrainingProgramCompletedMapper(Context context) {
        this.context = context;
    }

    private TrainingProgramCompletedUiModel buildUiModel(TrainingProgram data) {
        // A null program, title or badge image throws a NullPointerException, which
        // Exceptions.propagate rethrows unchanged; the cover images may be null and are copied as
        // they are.
        if (data == null || data.title == null || data.badgeImage == null) {
            throw Exceptions.propagate(new NullPointerException());
        }

        TrainingProgramCompletedUiModel uiModel = new TrainingProgramCompletedUiModel();
        uiModel.title = data.title;
        uiModel.badgeImage = data.badgeImage;
        uiModel.mobileCoverImage = data.mobileCoverImage;
        uiModel.tabletCoverImage = data.tabletCoverImage;
        // totalCalories becomes a string passed as the format argument, so 1200 appears as "1200"
        // inside the calories text; totalDays works the same way.
        uiModel.calories = context.getString(R.string.label_training_program_completed_calories, String.valueOf(data.totalCalories));
        uiModel.days = context.getString(R.string.label_training_program_completed_duration, String.valueOf(data.totalDays));

        return uiModel;
    }

    public TrainingProgramCompletedUiModel map(TrainingProgram data) {
        return buildUiModel(data);
    }

}
