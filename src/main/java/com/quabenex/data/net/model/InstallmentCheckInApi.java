package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Check-in request listing performed sets per exercise.
 */
public class InstallmentCheckInApi {
    @c_2("Exercises")
    public List<Exercise> exercises;
    /**
     * Key is "TreinoRotinaId", unlike "TrainingRoutineId" in ChangeInstallmentApi; keep them
     * distinct.
     */
    @c_2("TreinoRotinaId")
    public int trainingRoutineId;
    /**
     * Defaults to 1 unless the caller overwrites it before sending.
     */
    @c_2("ProgramId")
    public int programId = 1;

    public static class Exercise {
        @c_2("ExerciseId")
        public String id;
        @c_2("Feedbacks")
        public List<SeriesFeedback> seriesFeedbacks;
    }

    /**
     * One performed set; order identifies which series it reports on.
     */
    public static class SeriesFeedback {
        @c_2("CardioValuePerformed")
        public double cardioRate;
        @c_2("DurationPerformed")
        public int duration;
        @c_2("Load")
        public double load;
        @c_2("SerieOrder")
        public int order;
        /**
         * Field perception holds the "Feedback" value.
         */
        @c_2("Feedback")
        public int perception;
        @c_2("RepetitionsPerformed")
        public int repetition;
    }
}
