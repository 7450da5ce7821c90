package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Exercise swap request pairing each old id with its replacement.
 */
public class ChangeInstallmentApi {
    @c_2("Exercises")
    public List<Exercise> exercises;
    @c_2("TrainingRoutineId")
    public int trainingRoutineId;
    /**
     * Defaults to 1 unless the caller overwrites it before sending.
     */
    @c_2("ProgramId")
    public int programId = 1;

    public static class Exercise {
        @c_2("NewExerciseId")
        public String newExerciseId;
        @c_2("OldExerciseId")
        public String oldExerciseId;
    }
}
