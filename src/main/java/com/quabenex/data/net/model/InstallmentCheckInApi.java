/*
 * Check-in body that reports the sets performed: each Exercise lists its SeriesFeedback entries,
 * and each entry is numbered by SerieOrder.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InstallmentCheckInApi {
    @SerializedName("Exercises")
    public List<Exercise> exercises;
    /**
     * The key here is TreinoRotinaId, while ChangeInstallmentApi uses TrainingRoutineId; keep each
     * string as written.
     */
    @SerializedName("TreinoRotinaId")
    public int trainingRoutineId;
    /**
     * Instances built with new send ProgramId 1 unless the field is overwritten.
     */
    @SerializedName("ProgramId")
    public int programId = 1;

    public static class Exercise {
        @SerializedName("ExerciseId")
        public String id;
        @SerializedName("Feedbacks")
        public List<SeriesFeedback> seriesFeedbacks;
    }

    public static class SeriesFeedback {
        /**
         * cardioRate reads CardioValuePerformed, the same key that SeriesApi maps to distance.
         */
        @SerializedName("CardioValuePerformed")
        public double cardioRate;
        @SerializedName("DurationPerformed")
        public int duration;
        @SerializedName("Load")
        public double load;
        @SerializedName("SerieOrder")
        public int order;
        /**
         * perception reads Feedback, the same key and int type as SeriesApi.perception.
         */
        @SerializedName("Feedback")
        public int perception;
        @SerializedName("RepetitionsPerformed")
        public int repetition;
    }
}
