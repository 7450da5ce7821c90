/*
 * Turns a domain Installment into a GymExecutionScreen, and turns screen edits back into use-case
 * arguments. createInstallmentModel fills the shared fields through the parent InstallmentMapper,
 * then builds a flat row list with circuit header rows only when there is more than one circuit.
 * Each exercise row carries its current series and the series before it. Every series gets two
 * input fields, whose type depends on the exercise type and on the series' repetition text.
 * Strings come from the Context resources, load inputs and unit conversions go through
 * ExecutionSettings, and the to...Record methods at the end unwrap the small value holders into
 * args.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import app.flow.IndexBoolUseCase;
import app.flow.IndexCountUseCase;
import app.flow.IndexFlagUseCase;
import app.flow.IndexNameUseCase;
import app.flow.IndexRatioAltUseCase;
import app.flow.IndexRatioUseCase;
import app.flow.IndexedItemTask;
import app.flow.PerceptionUseCase;
import app.flow.RangeUseCase;
import com.quabenex.R;
import flow.SaveRestTimeUseCase;
import app.settings.ExecutionSettings;

import android.content.Context;
import android.text.TextUtils;

import com.quabenex.domain.model.Circuit;
import com.quabenex.domain.model.Exercise;
import com.quabenex.domain.model.Gender;
import com.quabenex.domain.model.Installment;
import com.quabenex.domain.model.MetricSystem;
import com.quabenex.domain.model.Series;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentItem.ExerciseItem;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentItem.InstallmentVariant;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentMapper;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentTextFormatter;

import java.util.ArrayList;
import java.util.List;

import stream.ListStreams;
import java.util.Optional;

/**
 * Passes the formatter to super and keeps its own reference for the gym-specific rows.
 */
class GymExecutionMapper extends InstallmentMapper {
    private final Context context;
    private final InstallmentTextFormatter commonMapper;
    private final ExecutionSettings settings;

    GymExecutionMapper(
            Context context,
            InstallmentTextFormatter commonMapper,
            ExecutionSettings settings
    ) {
        super(commonMapper);
        this.context = context;
        this.commonMapper = commonMapper;
        this.settings = settings;
    }

    /**
     * mapInstallment runs first, and variant, completed and exercises are then set over what it
     * filled. Gender only picks the variant; the metric system reaches the series inputs.
     */
    public GymExecutionScreen createInstallmentModel(Installment installment, MetricSystem metricSystem, Gender gender) {
        GymExecutionScreen installmentItem = new GymExecutionScreen();
        this.mapInstallment(installmentItem, installment);
        installmentItem.variant = this.toGymCategory(gender);
        installmentItem.completed = this.commonMapper.hasNoUndoneCircuit(installment);
        installmentItem.exercises = this.createExerciseRows(installment.circuitList, metricSystem);
        return installmentItem;
    }

    /**
     * Any gender other than FEMALE, including null because == is used, gives MALE_GYM.
     */
    private InstallmentVariant toGymCategory(Gender gender) {
        if (gender == Gender.FEMALE) {
            return InstallmentVariant.FEMALE_GYM;
        } else {
            return InstallmentVariant.MALE_GYM;
        }
    }

    /**
     * Example: two circuits with three and two exercises give seven rows, a header before each
     * circuit's exercise rows. One circuit with three exercises gives just three exercise rows and
     * no header, and an empty list gives an empty list.
     */
    public List createExerciseRows(List circuitList, MetricSystem metricSystem) {
        List rows = new ArrayList();

        if (circuitList.size() > 1) {
            ListStreams.of(circuitList)
                    .forEach(c -> { rows.addAll(this.createCircuitRows((Circuit) c, metricSystem)); });
        } else if (circuitList.size() == 1) {
            rows.addAll(ListStreams.of(((Circuit) circuitList.get(0)).exerciseList)
                    .map(ex -> {
                        return this.createExerciseRow((Exercise) ex, metricSystem);
                    })
                    .toList());
        }

        return rows;
    }

    /**
     * The header row comes first, followed by one ExerciseRow per exercise in list order; the
     * header's title comes from the shared formatter and its done flag from circuit.isDone.
     */
    public List createCircuitRows(Circuit circuit, MetricSystem metricSystem) {
        GymExecutionScreen.CircuitRow circuitRow = new GymExecutionScreen.CircuitRow(
                circuit.id,
                commonMapper.formatCircuitTitle(circuit),
                circuit.isDone
        );

        List rows = new ArrayList();
        rows.add(circuitRow);
        rows.addAll(
                ListStreams.of(circuit.exerciseList)
                        .map(
                                w -> {
                                    return this.createExerciseRow((Exercise) w, metricSystem);
                                }
                        )
                        .toList()
        );
        return rows;
    }

    public GymExecutionScreen.ExerciseRow createExerciseRow(Exercise exercise, MetricSystem metricSystem) {
        GymExecutionScreen.ExerciseRow exerciseRow = new GymExecutionScreen.ExerciseRow(
                exercise.id,
                exercise.name,
                exercise.code,
                commonMapper.toExerciseType(exercise),
                commonMapper.formatExerciseSummary(exercise),
                commonMapper.getImageUrl(exercise.thumbnail),
                exercise.isDone
        );

        // The current series is built with the exercise's overload flag and the type already
        // resolved into the row.
        exerciseRow.firstSeries = this.createSeriesRowWithNext(exercise.seriesList, exercise.hasOverload, exerciseRow.type, metricSystem);
        // No null check is needed, because createSeriesRowWithNext always returns a state, blank
        // if no series matched. Only this current series gets the exercise id; its next does not.
        exerciseRow.firstSeries.exerciseId = exercise.id;
        return exerciseRow;
    }

    /**
     * Example with sortNumbers 1, 2, 3 in list order. If 1 is done and 2 is not, current is 2 and
     * next is 1. If all are done, current is 3 through the sortNumber check. If only 1 is undone,
     * current is 1 and next is null. Both rows use the list size as their total.
     */
    public GymExecutionScreen.SeriesInfoState createSeriesRowWithNext(List seriesList, boolean boolValue, ExerciseItem.ExerciseType exerciseType, MetricSystem metricSystem) {
        // current series: the first one not done yet, or the last one
        Optional maybeRow = ListStreams.of(seriesList)
                .filter(s -> ((Series) s).isDone == false || ((Series) s).sortNumber == seriesList.size())
                .findFirst()
                .map(s -> {
                    return createSeriesRow((Series) s, seriesList.size(), boolValue, exerciseType, metricSystem);
                });

        // When nothing matches, as with an empty list, the result is a blank state with null title
        // and setDetails and sortNumber 0.
        if (maybeRow.isPresent()) {
            GymExecutionScreen.SeriesInfoState seriesRow = (GymExecutionScreen.SeriesInfoState) maybeRow.get();
            // the series right before the current one
            seriesRow.next = (GymExecutionScreen.SeriesInfoState) ListStreams.of(seriesList)
                    .filter(s -> {
                        // Compares sortNumber, not list position. findLast takes the last match in
                        // list order, which is the immediate predecessor when the list is sorted
                        // by sortNumber.
                        return ((Series) s).sortNumber < seriesRow.sortNumber;
                    })
                    .findLast()
                    .map(s -> {
                        return createSeriesRow((Series) s, seriesList.size(), boolValue, exerciseType, metricSystem);
                    })
                    .orElse(null);

            return seriesRow;
        }

        return new GymExecutionScreen.SeriesInfoState();
    }

    /**
     * seriesCount is the whole list's size, not the number of remaining series; the extra field is
     * left at 0 here.
     */
    public GymExecutionScreen.SeriesInfoState createSeriesRow(Series series, int seriesCount, boolean boolValue, ExerciseItem.ExerciseType exerciseType, MetricSystem metricSystem) {
        GymExecutionScreen.SeriesInfoState seriesRow = new GymExecutionScreen.SeriesInfoState();
        seriesRow.seriesId = series.id;
        // Example: sortNumber 2 with seriesCount 4 fills the resource format with 2 and 4.
        seriesRow.title = String.format(
                this.context.getString(R.string.series_title_n_of_total),
                series.sortNumber,
                seriesCount
        );

        // With seriesCount 1 the series is both first and last, so notFirst and notLast are both
        // false and the last-series rest label is used.
        seriesRow.isSingle = seriesCount == 1;
        seriesRow.audioUrl = series.audioUrl;
        seriesRow.notLast = series.sortNumber != seriesCount;
        seriesRow.restLabel =
                seriesRow.notLast
                        ? this.context.getString(R.string.series_rest_next)
                        : this.context.getString(R.string.series_rest_last);

        seriesRow.notFirst = series.sortNumber != 1;
        seriesRow.sortNumber = series.sortNumber;
        // A null or empty audio URL both count as no audio.
        seriesRow.hasAudio = !TextUtils.isEmpty(series.audioUrl);
        // A null perception throws at the enum switch in toPerceptionLevel, so series.perception
        // must be set.
        seriesRow.perception = toPerceptionLevel(series.perception);
        seriesRow.setDetails = this.createSeriesSets(series, boolValue, exerciseType, metricSystem);
        return seriesRow;
    }

    public GymExecutionScreen.SeriesInfoState.PerceptionLevel toPerceptionLevel(Series.Perception perception) {
        switch (perception) {
            case NONE:
                return GymExecutionScreen.SeriesInfoState.PerceptionLevel.NONE;
            case EASY:
                return GymExecutionScreen.SeriesInfoState.PerceptionLevel.EASY;
            case MODERATE:
                return GymExecutionScreen.SeriesInfoState.PerceptionLevel.MODERATE;
            // HARD and any constant without its own case map to HARD.
            case HARD:
            default:
                return GymExecutionScreen.SeriesInfoState.PerceptionLevel.HARD;
        }
    }

    /**
     * Always gives exactly two fields, for index 0 and then index 1, sharing the same restOffset.
     * Example: a STRENGTH exercise with repetition text gives LOAD then REPETITION; a
     * CARDIO_DISTANCE exercise with empty repetition gives DISTANCE then DURATION_MIN.
     */
    public List createSeriesSets(Series series, boolean boolValue, ExerciseItem.ExerciseType exerciseType, MetricSystem metricSystem) {
        List setFields = new ArrayList();

        ListStreams.ofArray(new Integer[]{0, 1})
                .forEach(i -> {
                    GymExecutionScreen.SeriesField field = new GymExecutionScreen.SeriesField();
                    field.setType = this.resolveSetType((Integer) i, series.repetition, exerciseType);
                    field.label = this.labelFor(field.setType);
                    field.restOffset = this.resolveExtraCount(boolValue, exerciseType);
                    // ExecutionSettings reads the field's input value from the series according to
                    // the chosen type and metric system.
                    field.load = this.settings.toSeriesInput(series, field.setType, metricSystem);
                    setFields.add(field);
                });

        return setFields;
    }

    /**
     * LOAD and any unlisted type share the load label; both duration types share one duration
     * label.
     */
    private String labelFor(GymExecutionScreen.SeriesField.SetType setType) {
        switch (setType) {
            case LOAD:
            default:
                return this.context.getString(R.string.set_label_load);
            case DISTANCE:
                return this.context.getString(R.string.set_label_distance);
            case STEPS:
                return this.context.getString(R.string.set_label_steps);
            case JUMPS:
                return this.context.getString(R.string.set_label_jumps);
            case DURATION_MIN:
            case DURATION_SEC:
                return this.context.getString(R.string.set_label_duration);
            case REPETITION:
                return this.context.getString(R.string.set_label_repetitions);
        }
    }

    /**
     * setCount is the field index from createSeriesSets. Index 1 picks repetition or duration from
     * the repetition text; every other index picks the measure from the exercise type.
     */
    private GymExecutionScreen.SeriesField.SetType resolveSetType(int setCount, String setType, ExerciseItem.ExerciseType exerciseType) {
        if (setCount == 1) {
            // Null or empty repetition text means a timed set: seconds for STRENGTH, minutes for
            // every other type.
            if (TextUtils.isEmpty(setType)) {
                return exerciseType == ExerciseItem.ExerciseType.STRENGTH
                        ? GymExecutionScreen.SeriesField.SetType.DURATION_SEC
                        : GymExecutionScreen.SeriesField.SetType.DURATION_MIN;
            } else {
                return GymExecutionScreen.SeriesField.SetType.REPETITION;
            }
        } else {
            // STRENGTH and any type without its own case fall to LOAD.
            switch (exerciseType) {
                case CARDIO_STEPS:
                    return GymExecutionScreen.SeriesField.SetType.STEPS;
                case CARDIO_DISTANCE:
                    return GymExecutionScreen.SeriesField.SetType.DISTANCE;
                case CARDIO_JUMPS:
                    return GymExecutionScreen.SeriesField.SetType.JUMPS;
                case STRENGTH:
                default:
                    return GymExecutionScreen.SeriesField.SetType.LOAD;
            }
        }
    }

    /**
     * Returns 8 only for a STRENGTH exercise whose flag is false, and createExerciseRow fills that
     * flag from exercise.hasOverload; every other combination gives 0.
     */
    private int resolveExtraCount(boolean boolValue, ExerciseItem.ExerciseType exerciseType) {
        return boolValue || exerciseType != ExerciseItem.ExerciseType.STRENGTH ? 0 : 8;
    }

    /**
     * Reverse of toPerceptionLevel for EASY, MODERATE and HARD. NONE has no case here and falls to
     * the default, HARD.
     */
    private Series.Perception toSeriesPerception(GymExecutionScreen.SeriesInfoState.PerceptionLevel perceptionLevel) {
        switch (perceptionLevel) {
            case EASY:
                return Series.Perception.EASY;
            case MODERATE:
                return Series.Perception.MODERATE;
            case HARD:
            default:
                return Series.Perception.HARD;
        }
    }

    /**
     * The second argument is always false; only the OrderValue's int is carried over.
     */
    public IndexBoolUseCase.IndexBoolArgs toCircuitRecord(OrderValue orderValue) {
        return new IndexBoolUseCase.IndexBoolArgs(orderValue.value, false);
    }

    public IndexedItemTask.IndexedItemRequest toExerciseRecord(CountValue countValue) {
        return new IndexedItemTask.IndexedItemRequest(countValue.value);
    }

    /**
     * Passes the RoundValue's int unchanged into SaveRestTimeArgs.
     */
    public SaveRestTimeUseCase.SaveRestTimeArgs toSeriesRecord(RoundValue roundValue) {
        return new SaveRestTimeUseCase.SaveRestTimeArgs(roundValue.value);
    }

    public IndexCountUseCase.IndexCountArgs toCountRecord(CountFlag countFlag) {
        return new IndexCountUseCase.IndexCountArgs(countFlag.count, countFlag.flag);
    }

    /**
     * This and the series converters below key their args by the row's seriesId, not by exercise
     * id or sortNumber.
     */
    public IndexFlagUseCase.IndexFlagArgs toFlagRecord(SeriesFlag seriesFlag) {
        return new IndexFlagUseCase.IndexFlagArgs(seriesFlag.series.seriesId, seriesFlag.enabled);
    }

    /**
     * The SeriesInput is converted by ExecutionSettings.toLoadValue before it is sent.
     * toDistanceRecord uses the same args type but passes its distance raw.
     */
    public IndexRatioUseCase.IndexRatioArgs toLoadRecord(SeriesLoad seriesLoad) {
        return new IndexRatioUseCase.IndexRatioArgs(seriesLoad.series.seriesId, this.settings.toLoadValue(seriesLoad.load));
    }

    public IndexRatioUseCase.IndexRatioArgs toDistanceRecord(SeriesDistance seriesDistance) {
        return new IndexRatioUseCase.IndexRatioArgs(seriesDistance.series.seriesId, seriesDistance.distance);
    }

    /**
     * The count goes in as the second RangeArgs value with no unit conversion.
     */
    public RangeUseCase.RangeArgs toDurationRecord(SeriesCount seriesCount) {
        return new RangeUseCase.RangeArgs(seriesCount.series.seriesId, seriesCount.count);
    }

    /**
     * Weight goes through ExecutionSettings.toWeightValue, a separate conversion from the load
     * path.
     */
    public IndexRatioAltUseCase.AltRatioArgs toWeightRecord(SeriesWeight seriesWeight) {
        return new IndexRatioAltUseCase.AltRatioArgs(seriesWeight.series.seriesId, this.settings.toWeightValue(seriesWeight.weight));
    }

    /**
     * Maps the screen level back through toSeriesPerception, so a NONE selection arrives as HARD.
     */
    public PerceptionUseCase.PerceptionArgs toPerceptionRecord(SeriesPerception seriesPerception) {
        return new PerceptionUseCase.PerceptionArgs(
                seriesPerception.series.seriesId,
                this.toSeriesPerception(seriesPerception.perception)
        );
    }

    /**
     * The note string is passed as it is.
     */
    public IndexNameUseCase.IndexNameArgs toNoteRecord(SeriesNote seriesNote) {
        return new IndexNameUseCase.IndexNameArgs(seriesNote.series.seriesId, seriesNote.note);
    }

}
