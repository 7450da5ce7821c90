/*
 * Turns a challenge and its steps into a StepsResponse: a ChallengeInfo header carrying the
 * completion percent and average duration, plus one StepItem per step with its title, presenter,
 * duration text, thumbnail and lock state. The Context supplies localized strings and the package
 * name used for the placeholder thumbnail URI. mapSteps also marks the first unfinished step as
 * highlighted.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quabenex.R;
import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.ChallengeStep;
import com.quabenex.domain.model.Honorific;
import com.quabenex.domain.model.Presenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import stream.ListStreams;

public class ChallengeStepsMapper {

    private final Context context;

    public ChallengeStepsMapper(Context context) {
        this.context = context;
    }

    public StepsResponse buildModel(Challenge challenge, List<ChallengeStep> steps, boolean isFreePlan) {
        // orElse(null) leaves the header null when the stream over the challenge yields nothing;
        // the steps are mapped either way.
        ChallengeInfo header = ListStreams.ofValues(challenge)
                .findFirst()
                .map(e -> createHeader(challenge, getCompletionPercent(steps), formatAverageDuration(challenge, steps)))
                .orElse(null);

        List<StepItem> challengeFeeds = mapSteps(steps, isFreePlan);

        return new StepsResponse(header, challengeFeeds);
    }

    // Total step duration divided by the number of planned executions; "-" when it cannot be computed.
    public String formatAverageDuration(Challenge challenge, List<ChallengeStep> steps) {
        // The guard keeps the divisor nonzero and also covers an empty list or a null challenge.
        // Example: durations 30, 40 and 50 over 4 weeks at 3 a week give 120 / 12 = "10".
        if (steps.isEmpty() || challenge == null || challenge.executionsPerWeek == 0 || challenge.totalWeeks == 0)
            return "-";

        return String.valueOf(ListStreams.of(steps).reduce(0, (r, e) -> r += e.duration)/(challenge.totalWeeks * challenge.executionsPerWeek));
    }

    public int getCompletionPercent(List<ChallengeStep> steps) {
        // An empty list gives 0. Otherwise the completed share is scaled to 100 and truncated: 3
        // of 8 completed is 0.375, giving 37.
        if(steps.size() == 0) return 0;

        int completed = ListStreams.of(steps)
                .filter(e -> e.isCompleted)
                .toList().size();

        float percent = (float) completed/steps.size();

        return (int) (percent*100f);
    }

    private String formatHonorific(Honorific honorific) {
        // Only reached with a non-null value because getPresenterName checks first; unlisted
        // honorifics give an empty string.
        switch (honorific)  {
            case TEACHER: return context.getString(R.string.presentation_workout_detail_presenter_teacher);
            case TEACHER_FEMALE:
                return context.getString(R.string.presentation_workout_detail_presenter_teacher_female);
            case DOCTOR: return context.getString(R.string.presentation_workout_detail_presenter_doctor);
            case DOCTOR_FEMALE: return context.getString(R.string.presentation_workout_detail_presenter_doctor_female);
            default: return "";
        }
    }

    private String formatDuration(ChallengeStep feedStep) {
        if (feedStep == null) return "";

        // Formatting in UTC keeps the local time zone offset out of the minutes and seconds.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Free class durations are in minutes and the calories are appended, e.g. 45 becomes
        // 2,700,000 ms and "45:00". Video steps use seconds, so 90 becomes "01:30". Any other step
        // yields an empty string.
        if (feedStep.freeClass != null) {
            String time = format.format(new Date(Integer.valueOf(feedStep.freeClass.duration) * 60000));
            return context.getString(R.string.presentation_workout_detail_duration_spent_workout,
                    time, feedStep.freeClass.caloriesSpent);
        } else if (feedStep.video != null) {
            return format.format(new Date(feedStep.duration * 1000));
        }
        return "";
    }

    private String getThumbnailUrl(ChallengeStep feedStep) {
        if (feedStep == null) return "";

        // Prefers the free class thumbnail, then the video metadata thumbnail, and otherwise falls
        // back to an android.resource URI for the bundled placeholder drawable, built from the
        // package name and the resource id.
        return feedStep.freeClass != null && feedStep.freeClass.thumbnailUrl != null && !TextUtils.isEmpty(feedStep.freeClass.thumbnailUrl) ?
                feedStep.freeClass.thumbnailUrl : feedStep.video != null && feedStep.video.metadata != null && !TextUtils.isEmpty(feedStep.video.metadata.thumbnail) ?
                feedStep.video.metadata.thumbnail : Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.getPackageName() + "/" + R.drawable.placeholder_header_skeleton).toString();
    }

    private String getPresenterName(ChallengeStep feedStep) {
        if (feedStep == null) return "";

        boolean hasFreeClass = feedStep.freeClass != null && feedStep.freeClass.presenter != null &&
                feedStep.freeClass.presenter.shortName != null;

        // A free class presenter with a short name gets the localized honorific prefix when one is
        // set. A step with a video uses its plain presenter string, and any other step gets an
        // empty name.
        if (hasFreeClass) {
            Presenter presenter = feedStep.freeClass.presenter;
            return presenter.honorific == null ? presenter.shortName :
                    context.getString(R.string.presentation_workout_detail_presenter, formatHonorific(presenter.honorific),
                            presenter.shortName);
        } else {
            return feedStep.video != null && feedStep.presenter != null ? feedStep.presenter : "";
        }
    }

    private String getStepTitle(ChallengeStep feedStep) {
        if (feedStep == null) return "";

        // The free class activity name wins; the step title is used only when the step has a
        // video.
        if (feedStep.freeClass != null && feedStep.freeClass.activityData != null &&
                feedStep.freeClass.activityData.name != null) {
            return feedStep.freeClass.activityData.name;
        } else if (feedStep.video != null && feedStep.title != null) {
            return feedStep.title;
        } else {
            return "";
        }
    }

    public List<StepItem> mapSteps(List<ChallengeStep> steps, boolean isFreePlan) {

        List<StepItem> items = ListStreams.of(steps)
                .map(e -> createStepItem(e, isFreePlan))
                .toList();

        // Flags the first step that is not completed yet.
        ListStreams.of(items)
                .filter(e -> !e.completed)
                .findFirst()
                .ifPresent(item -> item.highlighted = true);

        return items;
    }

    private StepItem createStepItem(ChallengeStep e, boolean isFreePlan) {
        StepItem item = new StepItem();

        item.id = e.id;
        item.title = getStepTitle(e);
        item.presenterName = getPresenterName(e);
        item.duration = formatDuration(e);
        item.position = e.day;
        item.completed = e.isCompleted;

        item.removable = e.hasDownload;
        item.highlighted = false;
        item.thumbnailUrl = getThumbnailUrl(e);
        // Phone and tablet thumbnails get the same URL.
        item.tabletThumbnailUrl = getThumbnailUrl(e);
        // Locked only when enableAccess is false and isFreePlan is false.
        item.locked = !(e.enableAccess || isFreePlan);

        return item;
    }

    /**
     * Copies challenge fields into the header; buildModel passes in percent and duration from
     * getCompletionPercent and formatAverageDuration.
     */
    public ChallengeInfo createHeader(Challenge e, int percent, String duration) {
        ChallengeInfo item = new ChallengeInfo();

        item.name = e.title;
        item.description = e.shortDescription;
        item.endDate = e.endDate;
        item.startDate = e.startDate;
        item.joined = e.isSubscribed;
        item.completed = e.isCompleted;

        item.completionPercent = percent;
        item.averageDuration = e.enrollEndDate;
        item.available = e.isStarted;
        item.favorite = TextUtils.isEmpty(e.fullDescription);
        item.expired = TextUtils.isEmpty(e.additionalContentMediaUrl);
        item.thumbnailUrl = e.additionalContentMediaUrl;

        item.totalSteps = e.executionsPerWeek;
        item.completedSteps = e.totalWeeks;
        item.trainer = duration;

        return item;
    }
}
