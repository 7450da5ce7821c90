/*
 * Installment of a training program. It holds per-intensity calorie values, its exercises,
 * progress counters, a training-of-the-day flag and a time value.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InstallmentApi {
    @SerializedName("Calories")
    public List<CaloriesApi> caloriesList;
    @SerializedName("InstallmentDescription")
    public String description;
    @SerializedName("Exercises")
    public List<ExerciseApi> exerciseList;
    /**
     * finishedTrainingCount and totalTrainingCount read FinishedTraining and TotalTraining, so
     * they can be compared to show progress.
     */
    @SerializedName("FinishedTraining")
    public int finishedTrainingCount;
    @SerializedName("InstallmentId")
    public int id;
    @SerializedName("InstallmentName")
    public String name;
    @SerializedName("TotalExercises")
    public int totalExerciseCount;
    @SerializedName("TotalTraining")
    public int totalTrainingCount;
    @SerializedName("TrainingOfTheDay")
    public boolean trainingOfTheDay;
    /**
     * trainingRoutineId is read from OriginalTrainingRoutineId, not from TrainingRoutineId.
     */
    @SerializedName("OriginalTrainingRoutineId")
    public int trainingRoutineId;
    /**
     * trainingTime comes from InstallmentTime, and no unit is fixed in this class.
     */
    @SerializedName("InstallmentTime")
    public int trainingTime;
}
