/*
 * Builds an InstallmentCheckInApi from a TrainingDay by flattening its circuits into a single
 * exercise list and turning each series into a feedback entry. Conversion runs top-down through
 * the three map methods: first the day, then each exercise, then each series.
 */
package com.quabenex.data.net.model.mapper;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.quabenex.data.net.model.InstallmentCheckInApi;

import java.util.List;

import app.media.Circuit2;
import app.media.Exercise2;
import app.media.PtoSeries;
import app.media.TrainingDay;

public class CheckInApiMapper {

    CheckInApiMapper() {

    }

    public InstallmentCheckInApi map(TrainingDay trainingDay) {
        InstallmentCheckInApi result = new InstallmentCheckInApi();
        result.trainingRoutineId = trainingDay.getTrainingRoutineId();
        // Exercises from all circuits are concatenated in circuit order, then by each circuit's
        // own order; for example, circuits [A, B] and [C] give [A, B, C].
        result.exercises = (List) Stream.of(trainingDay.getCircuitList())
                .map(given0 -> ((Circuit2) given0).getExerciseList())
                .flatMap(given0 -> Stream.of((List) given0).map(given1 -> map((Exercise2) given1)))
                .collect(Collectors.toList());

        return result;
    }

    private InstallmentCheckInApi.Exercise map(Exercise2 exercise) {
        InstallmentCheckInApi.Exercise result = new InstallmentCheckInApi.Exercise();
        // The exercise code becomes the payload id, and the series feedback keeps the series
        // order.
        result.id = exercise.getCode();
        result.seriesFeedbacks = Stream.of(exercise.getSeriesList())
            .map(given0 -> map((PtoSeries) given0))
            .toList();

        return result;
    }

    private InstallmentCheckInApi.SeriesFeedback map(PtoSeries serie) {
        InstallmentCheckInApi.SeriesFeedback result = new InstallmentCheckInApi.SeriesFeedback();
        // Load, cardio, perception and duration feedback are copied as given; only repetition is
        // parsed.
        result.order = serie.getSortNumber();
        result.load = serie.getLoadFeedback();
        result.cardioRate = serie.getCardioValueFeedback();
        result.perception = serie.getPerceptionFeedback();
        result.duration = serie.getDurationFeedback();
        // Repetition is stored as text; a value that does not parse as an integer, such as a
        // range, is sent as 0. The typed repetitions go, else the planned ones.
        String typed = serie.getRepetitionFeedback();
        try {
            // Worked cases: typed "12" sends 12, and empty typed text with planned "10" sends 10.
            // When both values are null, Integer.valueOf throws NumberFormatException, so 0 is
            // sent.
            result.repetition = Integer.valueOf(typed == null || typed.isEmpty() ? serie.getRepetition() : typed);
        } catch (NumberFormatException nfe) {
            result.repetition = 0;
        }

        return result;
    }
}
