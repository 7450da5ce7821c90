/*
 * Turns a loaded Installment into the home execution screen's data and turns the screen's events
 * into use-case arguments. toExecutionData sorts circuits and exercises by sortNumber, builds each
 * series' input field and perception, and derives each circuit's title and completed flag.
 * buildExecutionContent packs the player's inputs for one set.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import android.content.Context;
import android.text.TextUtils;

import app.flow.IndexBoolUseCase;
import app.flow.IndexNameUseCase;
import app.flow.PerceptionUseCase;
import app.flow.RangeUseCase;
import flow.SaveRestTimeUseCase;

import format.SetValueFormatter;

import com.quabenex.R;
import com.quabenex.domain.model.Circuit;
import com.quabenex.domain.model.Exercise;
import com.quabenex.domain.model.Installment;
import com.quabenex.domain.model.Series;
import com.quabenex.domain.model.Video;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentTextFormatter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Maps between the installment and the home execution screen: circuits become SetGroups, each
 * exercise a SetItem (index = exercise id) and each of its series a SetEntry (id = series id);
 * the screen's events become the use cases' arguments.
 */
class ExecutionDataSource {
    private final InstallmentTextFormatter textFormatter;
    private final SetValueFormatter valueFormatter;
    private final Context context;

    ExecutionDataSource(InstallmentTextFormatter textFormatter, SetValueFormatter valueFormatter, Context context) {
        this.textFormatter = textFormatter;
        this.valueFormatter = valueFormatter;
        this.context = context;
    }

    IndexBoolUseCase.IndexBoolArgs toExecutionParams(ExecutionRequest request) {
        // The boolean argument is always false here.
        return new IndexBoolUseCase.IndexBoolArgs(request.trainingId, false);
    }

    ExecutionData toExecutionData(Installment installment) {
        List<SetGroup> groups = new ArrayList<>();
        String imageUrl = null;
        // Copies the list before sorting so the installment's own list keeps its order; a null
        // list yields no groups.
        List<Circuit> circuits = new ArrayList<>(installment.circuitList != null ? installment.circuitList : new ArrayList<>());
        circuits.sort(Comparator.comparingInt(c -> c.sortNumber));
        for (Circuit circuit : circuits) {
            List<SetItem> items = new ArrayList<>();
            List<Exercise> exercises = new ArrayList<>(circuit.exerciseList != null ? circuit.exerciseList : new ArrayList<>());
            exercises.sort(Comparator.comparingInt(e -> e.sortNumber));
            for (Exercise exercise : exercises) {
                String thumbnail = exercise.thumbnail != null ? exercise.thumbnail.url : null;
                // The header picture is the first preview found in sorted order; later previews
                // are ignored, and it stays null when no exercise has one.
                if (imageUrl == null && exercise.preview != null) {
                    imageUrl = exercise.preview.url;
                }
                List<SetEntry> entries = new ArrayList<>();
                // Series keep their list order; they are not sorted.
                if (exercise.seriesList != null) {
                    for (Series series : exercise.seriesList) {
                        entries.add(new SetEntry(series.id, exercise.id, exercise.name, series.restInSeconds,
                                toInputField(series), toPerception(series.perception)));
                    }
                }
                items.add(new SetItem(exercise.id, exercise.name, exercise.description, thumbnail, entries, exercise.isDone));
            }
            // Circuits are numbered by position after sorting, starting at 1, so the third gets
            // the circuit label plus " 3". The isEmpty check matters because allMatch is true on
            // an empty stream; without it, a circuit with no exercises would count as completed.
            groups.add(new SetGroup(context.getString(R.string.training_circuit) + " " + (groups.size() + 1), items,
                    !items.isEmpty() && items.stream().allMatch(item -> item.completed)));
        }
        // Calories read as a range: 200 and 350 give "200-350".
        return new ExecutionData(installment.name,
                String.valueOf(installment.trainingTime),
                installment.minCalories + "-" + installment.maxCalories,
                textFormatter.formatTotalExerciseCount(installment),
                imageUrl,
                groups);
    }

    /** Repetition sets report repetitions; the others report seconds. */
    private SetEntry.InputField toInputField(Series series) {
        if (!TextUtils.isEmpty(series.repetition)) {
            // A reported repetition text takes precedence over the planned one.
            String reported = TextUtils.isEmpty(series.repetitionFeedback) ? series.repetition : series.repetitionFeedback;
            return new SetEntry.InputField(SetEntry.InputField.InputType.REPETITION, context.getString(R.string.repetitions),
                    valueFormatter.formatRepetition(leadingNumber(reported)));
        }
        // A duration feedback of 0 or less counts as unreported, so the planned duration is shown
        // instead.
        int seconds = series.durationFeedback > 0 ? series.durationFeedback : series.duration;
        return new SetEntry.InputField(SetEntry.InputField.InputType.DURATION, context.getString(R.string.duration),
                valueFormatter.formatValue(seconds));
    }

    /** "12" or "10-12" give 12 and 10: the first number in the text, 0 without one. */
    private static int leadingNumber(String text) {
        StringBuilder digits = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            } else if (digits.length() > 0) {
                break;
            }
        }
        // A text with no digits, such as "max", gives 0; a run of digits too long for an int makes
        // parseInt throw NumberFormatException.
        return digits.length() > 0 ? Integer.parseInt(digits.toString()) : 0;
    }

    private static SetEntry.Perception toPerception(Series.Perception perception) {
        // Matched by constant name, so SetEntry.Perception needs a constant for each
        // Series.Perception name, or valueOf throws IllegalArgumentException.
        return perception == null ? SetEntry.Perception.NONE : SetEntry.Perception.valueOf(perception.name());
    }

    ExecutionContent buildExecutionContent(Video intro, Video video, Boolean playIntro, SetItem current, SetItem next,
            int progress, int totalSets, boolean isLastSet, boolean isFirstSet) {
        // The intro flag needs both a true playIntro and an intro video; without an intro, the
        // video source falls back to the exercise video. isFirstSet goes to looping and isLastSet
        // to resumed, the reverse of their order in the parameters.
        return new ExecutionContent(current,
                next != null ? next.name : null,
                progress,
                totalSets,
                playIntro != null && playIntro && intro != null,
                toSource(intro != null ? intro : video),
                toSource(video),
                isFirstSet,
                isLastSet);
    }

    private static ExecutionContent.Source toSource(Video video) {
        // A null video gives a source with both addresses null, not a null source.
        return video == null ? new ExecutionContent.Source(null, null) : new ExecutionContent.Source(video.videoUri, video.audioUri);
    }

    SaveRestTimeUseCase.SaveRestTimeArgs toRestTimeParams(RestTimeEvent event) {
        return new SaveRestTimeUseCase.SaveRestTimeArgs(event.value);
    }

    IndexNameUseCase.IndexNameArgs toRepetitionParams(UpdateSetValueEvent event) {
        // The value is sent as text, so 12 becomes "12"; toValueParams sends the same value as a
        // number.
        return new IndexNameUseCase.IndexNameArgs(event.entry.id, String.valueOf(event.value));
    }

    RangeUseCase.RangeArgs toValueParams(UpdateSetValueEvent event) {
        return new RangeUseCase.RangeArgs(event.entry.id, event.value);
    }

    PerceptionUseCase.PerceptionArgs toOptionParams(UpdateSetOptionEvent event) {
        // The reverse of toPerception's name match: the option's name must exist in
        // Series.Perception.
        return new PerceptionUseCase.PerceptionArgs(event.entry.id, Series.Perception.valueOf(event.option.name()));
    }
}
