package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Installment payload; the routine id comes from "OriginalTrainingRoutineId".
 */
public class InstallmentApi {
    @c_2("Calories")
    public List<CaloriesApi> caloriesList;
    @c_2("InstallmentDescription")
    public String description;
    @c_2("Exercises")
    public List<ExerciseApi> exerciseList;
    /**
     * Count of finished trainings; compare with totalTrainingCount for progress.
     */
    @c_2("FinishedTraining")
    public int finishedTrainingCount;
    @c_2("InstallmentId")
    public int id;
    @c_2("InstallmentName")
    public String name;
    @c_2("TotalExercises")
    public int totalExerciseCount;
    @c_2("TotalTraining")
    public int totalTrainingCount;
    @c_2("TrainingOfTheDay")
    public boolean trainingOfTheDay;
    @c_2("OriginalTrainingRoutineId")
    public int trainingRoutineId;
    /**
     * Field trainingTime holds the "InstallmentTime" value.
     */
    @c_2("InstallmentTime")
    public int trainingTime;
}
