/*
 * Request that swaps exercises in a training routine; each Exercise pairs the id being replaced
 * with the new id.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangeInstallmentApi {
    @SerializedName("Exercises")
    public List<Exercise> exercises;
    @SerializedName("TrainingRoutineId")
    public int trainingRoutineId;
    /**
     * This initializer runs for instances built with new, so ProgramId is sent as 1 unless it is
     * overwritten.
     */
    @SerializedName("ProgramId")
    public int programId = 1;

    public static class Exercise {
        @SerializedName("NewExerciseId")
        public String newExerciseId;
        @SerializedName("OldExerciseId")
        public String oldExerciseId;
    }
}
