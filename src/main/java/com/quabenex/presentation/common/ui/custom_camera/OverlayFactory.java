/*
 * Turns domain data into overlays ready for display. buildOverlay maps an OverlayType to a layout
 * resource and, for some types, fills an info object or an OverlayText with localized, formatted
 * strings. The three private builders format challenge, program and workout-feedback figures with
 * string resources from the context, using the MeasureFormatter for gym loads.
 * CameraPreviewPresenter calls buildOverlay with only the arguments the type needs and null for
 * the rest. toPhotoPayload converts a camera result for saving.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import com.quabenex.R;
import format.MeasureFormatter;

import app.flow.PhotoSaveUseCase;

import android.content.Context;

import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.MetricSystem;
import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.domain.model.WorkoutFeedback;


import app.log.DateUtils2;

class OverlayFactory {

    private final Context context;
    private final MeasureFormatter resources;

    OverlayFactory(Context context, MeasureFormatter resources) {
        this.context = context;
        this.resources = resources;
    }

    /**
     * Copies the bitmap and flipped flag into the payload that PhotoSaveUseCase.save takes.
     */
    public PhotoSaveUseCase.PhotoPayload toPhotoPayload(PhotoResult src) {
        return new PhotoSaveUseCase.PhotoPayload(src.bitmap, src.flipped);
    }

    private ChallengeInfo buildChallengeInfo(Challenge info) {
        ChallengeInfo res = new ChallengeInfo();
        // totalDuration is split into whole sixties and the remainder to give the two format
        // arguments; for example, 135 gives 2 and 15.
        res.duration = context.getString(
                R.string.overlay_duration,
                info.totalDuration / 60, info.totalDuration % 60
        );
        // kcal is passed through unchanged here, whereas buildProgramInfo converts totalCalories
        // to a String first.
        res.kcal = context.getString(R.string.overlay_kcal, info.kcal);
        // The count is followed by one space and the localized days label, so 30 days gives "30"
        // plus the label.
        res.days = String.format(
                "%s %s",
                String.valueOf(info.days),
                context.getString(R.string.overlay_days)
        );
        return res;
    }

    private ProgramInfo buildProgramInfo(TrainingProgram info) {
        ProgramInfo res = new ProgramInfo();
        res.duration = context.getString(
                R.string.overlay_duration,
                info.totalDuration / 60, info.totalDuration % 60
        );
        res.kcal = context.getString(R.string.overlay_kcal, String.valueOf(info.totalCalories));
        res.days = String.format(
                "%s %s",
                String.valueOf(info.totalDays),
                context.getString(R.string.overlay_days)
        );
        return res;
    }

    private FeedbackInfo buildFeedbackInfo(WorkoutFeedback info, MetricSystem system) {
        FeedbackInfo res = new FeedbackInfo();
        // Calories and duration are each the raw value, a space and the localized unit; for
        // example, 250 calories gives "250" plus the calories unit.
        res.calories = String.format("%s %s",
                String.valueOf(info.calories),
                context.getString(R.string.finish_training_calories_unit)
        );
        res.duration = String.format(
                "%s %s",
                String.valueOf(info.duration),
                context.getString(R.string.finish_training_duration_unit)
        );
        // Gym workouts show the load formatted for the user's MetricSystem, and any other
        // environment shows the repetition count instead.
        if (info.environmentType == WorkoutFeedback.EnvironmentType.GYM) {
            res.load = String.valueOf(resources.formatLoad(info.load, system).text);
        } else {
            res.load = String.valueOf(info.repetition);
        }
        return res;
    }

    public OverlayItem buildOverlay(
            OverlayType type,
            WorkoutFeedback workoutFeedback,
            MetricSystem metricSystem,
            Challenge challengeInfo,
            TrainingProgram programInfo
    ) {
        OverlayItem item = new OverlayItem();
        item.type = type;
        // KCAL needs both the feedback and the metric system. If either is null, no later branch
        // matches KCAL, so the item gets the default layout and feedbackInfo stays null.
        if (type == OverlayType.KCAL && workoutFeedback != null && metricSystem != null) {
            item.layoutResId = R.layout.overlay_kcal;
            item.feedbackInfo = buildFeedbackInfo(workoutFeedback, metricSystem);
        } else if (type == OverlayType.DATE) {
            // DATE pairs a localized label with today's date from DateUtils2.formatTodayDotted.
            item.layoutResId = R.layout.overlay_date;
            item.text = new OverlayText(
                    context.getString(R.string.overlay_date_label),
                    DateUtils2.formatTodayDotted(context)
            );
        } else if (type == OverlayType.HASHTAG) {
            item.layoutResId = R.layout.overlay_hashtag;
            item.text = new OverlayText(
                    context.getString(R.string.overlay_hashtag_top),
                    context.getString(R.string.overlay_hashtag_bottom)
            );
        } else if (type == OverlayType.CHALLENGE_COMPLETED) {
            // The completed types set only a layout and leave text and info null, so
            // FilterFragment writes nothing into them.
            item.layoutResId = R.layout.overlay_challenge_completed;
        } else if (type == OverlayType.CHALLENGE_INFO) {
            item.layoutResId = R.layout.overlay_challenge_info;
            // challengeInfo must be non-null for CHALLENGE_INFO because buildChallengeInfo reads
            // its fields directly, and PDT_INFO likewise needs programInfo.
            item.challengeInfo = buildChallengeInfo(challengeInfo);
        } else if (type == OverlayType.PDT_COMPLETED) {
            item.layoutResId = R.layout.overlay_pdt_completed;
        } else if (type == OverlayType.PDT_INFO) {
            item.layoutResId = R.layout.overlay_pdt_info;
            item.programInfo = buildProgramInfo(programInfo);
        } else {
            // QUABENEX and any type not matched above, including a null type, get the default
            // layout with no data.
            item.layoutResId = R.layout.overlay_default;
        }
        return item;
    }
}
