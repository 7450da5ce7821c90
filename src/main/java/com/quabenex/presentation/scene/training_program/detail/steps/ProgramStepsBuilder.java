/*
 * Builds the list-screen model for a program's steps: a StepHeader summarising the program plus
 * one StepItem per step, joined in a StepGroup by build. build first computes the completion
 * percent and the average daily duration, hands them to buildHeader, then calls buildSteps.
 * buildSteps converts each step with toStepItem and then applies three passes in order: hidden
 * from the download states, locked on the first uncompleted item, and required on the first item
 * of each day. Per-step helpers read a step's freeClass first and its video second. Context
 * supplies the localized strings and the package name.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;


import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quabenex.R;
import com.quabenex.domain.model.Honorific;
import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.domain.model.TrainingProgramStep;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import stream.ListStreams;

public class ProgramStepsBuilder {

    private final Context context;

    public ProgramStepsBuilder(Context context) {
        this.context = context;
    }

    /**
     * couponId 0 gives the "none" label; any other value, negative included, gives the "applied"
     * label.
     */
    private String couponLabel(TrainingProgram trainingProgram) {
        return trainingProgram.couponId == 0 ? context.getString(R.string.training_program_coupon_none) : context.getString(R.string.training_program_coupon_applied);
    }

    /**
     * Only positive ids count, so a negative couponId yields the "applied" label with selected
     * false.
     */
    private boolean hasCoupon(TrainingProgram trainingProgram) {
        return trainingProgram.couponId > 0;
    }

    private boolean isLocked(TrainingProgram trainingProgram) {
        return trainingProgram.subscribed || trainingProgram.product == null;
    }

    /**
     * Switching on a null enum throws, which is why presenterName checks honorific for null before
     * calling this. Values other than the four listed give "".
     */
    private String honorificTitle(Honorific honorific) {

        switch (honorific) {
            case DOCTOR:
                return context.getString(R.string.honorific_doctor);
            case TEACHER:
                return context.getString(R.string.honorific_teacher);
            case DOCTOR_FEMALE:
                return context.getString(R.string.honorific_professor);
            case TEACHER_FEMALE:
                return context.getString(R.string.honorific_coach);
            default:
                return "";
        }
    }

    private String durationText(TrainingProgramStep step) {

        if (step == null) {
            return "";
        }

        // UTC keeps the epoch-based Date from shifting by the local offset, so it formats as
        // elapsed time. "mm" wraps at one hour: 75 minutes prints as 15:00.
        SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss");
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // freeClass.duration is treated as minutes: 5 becomes 300000 ms, printed as "05:00", then
        // combined with caloriesSpent.
        if (step.freeClass != null) {
            String formattedTime = durationFormat
                    .format(new Date(Integer.valueOf(step.freeClass.duration) * 60 * 1000));

            return context.getString(R.string.training_program_step_time_kcal, formattedTime, step.freeClass.caloriesSpent);

        } else if (step.video != null) {
            // For video steps, duration is treated as seconds: 90 becomes "01:30".
            return durationFormat
                    .format(new Date(step.duration * 1000));
        }

        return "";
    }

    /**
     * The empty check avoids dividing by zero. Float division is then truncated: 1 of 3 completed
     * gives 33.33, returned as 33.
     */
    private int completionPercent(List<TrainingProgramStep> steps) {
        if (steps.size() == 0) {
            return 0;
        }

        List<TrainingProgramStep> completed = ListStreams.ofIterable(steps)
                .filter(step -> step.isCompleted)
                .toList();

        return (int) ((completed.size() / (float) steps.size()) * 100);
    }

    private String presenterName(TrainingProgramStep step) {
        if (step == null) {
            return "";
        }

        // A presenter with a shortName but no honorific shows the bare name. Otherwise the
        // localized title and the name are formatted together.
        if (step.freeClass != null && step.freeClass.presenter != null && step.freeClass.presenter.shortName != null) {
            if (step.freeClass.presenter.honorific == null) {
                return step.freeClass.presenter.shortName;
            }
            return context.getString(R.string.training_program_step_presenter, honorificTitle(step.freeClass.presenter.honorific), step.freeClass.presenter.shortName);

        } else if (step.video != null && step.presenter != null) {
            return step.presenter;
        }

        return "";
    }

    private String thumbnailUrl(TrainingProgramStep step) {
        if (step == null) {
            return null;
        }

        if (step.freeClass != null && step.freeClass.thumbnailUrl != null && !TextUtils.isEmpty(step.freeClass.thumbnailUrl)) {
            return step.freeClass.thumbnailUrl;

        } else if (step.video != null && step.video.metadata != null && !TextUtils.isEmpty(step.video.metadata.thumbnail)) {
            return step.video.metadata.thumbnail;
        }

        // When neither source has a thumbnail, falls back to an android.resource URI built from
        // this app's package name and a fixed resource number.
        return Uri.parse("android.resource://" + context.getPackageName() + "/2131231966").toString();
    }

    private String stepDescription(TrainingProgramStep step) {

        if (step == null) {
            return "";
        }

        if (step.freeClass != null && step.freeClass.description != null) {
            return step.freeClass.description;

        } else if (step.video != null && step.title != null) {
            return step.title;
        }

        return "";
    }

    /**
     * Field pairing as coded: title takes the description text, description the presenter name,
     * and imageUrl the duration text. videoUrl and subtitle both take the thumbnail URL. locked
     * starts false and is set later by buildSteps.
     */
    private StepItem toStepItem(TrainingProgramStep trainingProgramStep) {
        StepItem item = new StepItem();

        item.stepId = trainingProgramStep.id;
        item.title = stepDescription(trainingProgramStep);
        item.description = presenterName(trainingProgramStep);
        item.imageUrl = durationText(trainingProgramStep);
        item.order = trainingProgramStep.day;
        item.selectable = trainingProgramStep.isCompleted;
        item.locked = false;
        item.checked = trainingProgramStep.hasDownload;
        item.videoUrl = this.thumbnailUrl(trainingProgramStep);
        item.subtitle = this.thumbnailUrl(trainingProgramStep);

        return item;
    }

    public StepGroup build(TrainingProgram trainingProgram, List<TrainingProgramStep> trainingProgramSteps, List<AdapterState> downloadStates) {
        // The lambda and averageDailyDuration receive the same program object. completionPercent
        // and averageDailyDuration both run before buildHeader.
        StepHeader header = ListStreams.ofArray(new TrainingProgram[]{trainingProgram})
                .findFirst()
                .map(trainingProgram1 -> buildHeader(trainingProgram1, completionPercent(trainingProgramSteps), averageDailyDuration(trainingProgram, trainingProgramSteps)))
                .orElse(null);

        List<StepItem> steps = buildSteps(trainingProgramSteps, downloadStates);

        StepGroup stepGroup = new StepGroup(header, steps);

        return stepGroup;
    }

    /**
     * The flag passes run after mapping and mutate the items in place. Reordering them changes
     * nothing, since each writes a different field.
     */
    public List<StepItem> buildSteps(List<TrainingProgramStep> trainingProgramSteps, List<AdapterState> downloadStates) {

        List<StepItem> items = ListStreams.ofIterable(trainingProgramSteps)
                .map(this::toStepItem)
                .toList();

        // hidden becomes true when any download state has the item's stepId. equals is called on
        // state.stepId, so those ids must be non-null. Without download states, hidden keeps its
        // default.
        if(downloadStates != null){
            ListStreams.ofIterable(items)
                    .forEach(step -> {
                        step.hidden = ListStreams.ofIterable(downloadStates)
                                .anyMatch(state -> state.stepId.equals(step.stepId));
                    });
        }

        // Flags the first step that is not completed yet
        ListStreams.ofIterable(items)
                .filter(item -> !item.selectable)
                .findFirst()
                .ifPresent(item -> item.locked = true);

        // Flags the first step of each day
        ListStreams.ofIterable(items)
                .groupBy(item -> item.order)
                .forEachIndexed((index, entry) -> ListStreams.ofIterable(entry.getValue())
                        .findFirst()
                        .ifPresent(item -> item.required = true));

        return items;
    }

    /**
     * Field pairing as coded: completed and finished are true when fullDescription and mediaUrl
     * are empty. durationMillis holds couponId, position holds totalWeeks, total holds
     * executionsPerWeek, and label holds the daily duration text.
     */
    public StepHeader buildHeader(TrainingProgram trainingProgram, int completedPercent, String durationPerDay) {
        StepHeader header = new StepHeader();

        header.name = trainingProgram.title;
        header.description = trainingProgram.shortDescription;


        header.enabled = trainingProgram.subscribed;
        header.visible = trainingProgram.completed;
        header.count = completedPercent;

        header.completed = TextUtils.isEmpty(trainingProgram.fullDescription);
        header.finished = TextUtils.isEmpty(trainingProgram.mediaUrl);


        header.thumbnailUrl = trainingProgram.mediaUrl;
        header.locked = isLocked(trainingProgram);
        header.iconUrl = couponLabel(trainingProgram);
        header.selected = hasCoupon(trainingProgram);

        header.durationMillis = trainingProgram.couponId;
        header.position = trainingProgram.totalWeeks;
        header.total = trainingProgram.executionsPerWeek;
        header.label = durationPerDay;

        return header;
    }

    /**
     * Returns "-" for no steps, a null program, or zero weeks or executions per week; the zero
     * checks prevent division by zero. The steps list is checked first, so it must be non-null.
     * Otherwise step.duration is summed and integer-divided by weeks × executions: durations 600,
     * 900 and 300 over 3 weeks × 2 give 1800 / 6 = "300".
     */
    public String averageDailyDuration(TrainingProgram trainingProgram, List<TrainingProgramStep> trainingProgramSteps) {
        if (trainingProgramSteps.isEmpty() || trainingProgram == null || trainingProgram.executionsPerWeek == 0 || trainingProgram.totalWeeks == 0) {
            return "-";
        }

        Integer totalDuration = ListStreams.ofIterable(trainingProgramSteps)
                .reduce(0, (acc, step) -> acc + step.duration);

        int averageDuration = totalDuration / (trainingProgram.totalWeeks * trainingProgram.executionsPerWeek);

        return String.valueOf(averageDuration);
    }
}
