package com.quabenex.data.net.model.mapper;

import com.quabenex.data.net.model.InstallmentCheckInApi;

import java.util.List;

import app.media.Circuit2;
import app.media.Exercise2;
import app.media.PtoSeries;
import app.media.TrainingDay;
import l.b_2;
import l.h_2;

/**
 * Builds the check-in body for a training day from its circuits, exercises and series feedback.
 */
public class CheckInApiMapper {

    CheckInApiMapper() {

    }

    public InstallmentCheckInApi map(TrainingDay trainingDay) {
        InstallmentCheckInApi result = new InstallmentCheckInApi();
        result.trainingRoutineId = trainingDay.getTrainingRoutineId();
        // Circuits are flattened, so exercises from all circuits end up in one list in circuit
        // order.
        result.exercises = (List) h_2.w0(trainingDay.getCircuitList())
                .t0(given0 -> ((Circuit2) given0).getExerciseList())
                .U(given0 -> h_2.w0((List) given0).t0(given1 -> map((Exercise2) given1)))
                .c(b_2.k());

        return result;
    }

    private InstallmentCheckInApi.Exercise map(Exercise2 exercise) {
        InstallmentCheckInApi.Exercise result = new InstallmentCheckInApi.Exercise();
        result.id = exercise.getCode();
        result.seriesFeedbacks = h_2.w0(exercise.getSeriesList())
            .t0(given0 -> map((PtoSeries) given0))
            .n0();

        return result;
    }

    /**
     * Copies the feedback values of one series along with its sort order.
     */
    private InstallmentCheckInApi.SeriesFeedback map(PtoSeries serie) {
        InstallmentCheckInApi.SeriesFeedback result = new InstallmentCheckInApi.SeriesFeedback();
        result.order = serie.getSortNumber();
        result.load = serie.getLoadFeedback();
        result.cardioRate = serie.getCardioValueFeedback();
        result.perception = serie.getPerceptionFeedback();
        result.duration = serie.getDurationFeedback();
        // Repetition is stored as text; a value that does not parse as an integer, such as a
        // range, is sent as 0. The typed repetitions go, else the planned ones.
        String typed = serie.getRepetitionFeedback();
        try {
            result.repetition = Integer.valueOf(typed == null || typed.isEmpty() ? serie.getRepetition() : typed);
        } catch (NumberFormatException nfe) {
            result.repetition = 0;
        }

        return result;
    }
}
