/*
 * Turns a workout's feedback, the user's metric system and the user's gender into a
 * FinishTrainingViewModel for the summary screen. map formats calories and duration as a number
 * followed by a localized unit string and copies the repetition count. It translates environment,
 * perception and gender into the view model's own enums and takes the load text from
 * MeasureFormatter.formatLoad.
 */
package com.quabenex.presentation.scene.pto.finish_training;

import android.content.Context;

import com.quabenex.R;
import com.quabenex.domain.model.Gender;
import com.quabenex.domain.model.MetricSystem;
import com.quabenex.domain.model.WorkoutFeedback;

import format.MeasureFormatter;

class FinishTrainingMapper {
    private final MeasureFormatter preferences;

    private final Context context;

    FinishTrainingMapper(final Context context, final MeasureFormatter preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Anything other than HOME, including null, becomes GYM.
     */
    private FinishTrainingViewModel.Environment2 mapEnvironment(final WorkoutFeedback.EnvironmentType environment) {
        if(environment == WorkoutFeedback.EnvironmentType.HOME) return FinishTrainingViewModel.Environment2.HOME;
        else return FinishTrainingViewModel.Environment2.GYM;
    }

    /**
     * NONE, EASY and MODERATE map by name, and every other value becomes HARD; a null perception
     * throws NullPointerException from the switch.
     */
    private FinishTrainingViewModel.Perception mapPerception(final WorkoutFeedback.Perception perception) {
        switch ((WorkoutFeedback.Perception)perception) {
            case NONE: return FinishTrainingViewModel.Perception.NONE;
            case EASY: return FinishTrainingViewModel.Perception.EASY;
            case MODERATE: return FinishTrainingViewModel.Perception.MODERATE;
            default: return FinishTrainingViewModel.Perception.HARD;
        }
    }

    public FinishTrainingViewModel map(final WorkoutFeedback workoutFeedback, final MetricSystem metricSystem, final Gender gender) {
        final FinishTrainingViewModel viewModel = new FinishTrainingViewModel();
        // Example: calories 320 becomes "320", a space, then the calories unit string. Duration
        // follows the same pattern.
        viewModel.caloriesText = String.format("%s %s", String.valueOf(workoutFeedback.calories), context.getString(R.string.finish_training_calories_unit));
        viewModel.durationText = String.format("%s %s", String.valueOf(workoutFeedback.duration), context.getString(R.string.finish_training_duration_unit));
        viewModel.repetitions = workoutFeedback.repetition;
        viewModel.environment = mapEnvironment(workoutFeedback.environmentType);
        viewModel.perception = mapPerception(workoutFeedback.perception);
        // Only the text of the formatLoad result is kept.
        viewModel.loadText = preferences.formatLoad(workoutFeedback.load, metricSystem).text;
        // Any gender other than MALE, including null, is shown as FEMALE.
        viewModel.gender = gender == Gender.MALE ? FinishTrainingViewModel.Gender2.MALE : FinishTrainingViewModel.Gender2.FEMALE;
        return viewModel;
    }
}
