/*
 * Training unit within an environment, tied to a routine id, with a calorie range, training
 * progress counts, a trainingOfTheDay flag, training time and its circuits.
 */
package com.quabenex.domain.model;

import java.util.List;

public class Installment {

    public int environmentId;

    public int id;

    public String name;

    public String description;

    public int maxCalories;

    public int minCalories;

    public int trainingRoutineId;

    public int totalTrainingCount;

    public int finishedTrainingCount;

    public boolean trainingOfTheDay;

    public int totalExerciseCount;

    public int trainingTime;

    public List<Circuit> circuitList;
}
