package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Wraps candidate exercises under "Exercises".
 */
public class EligibleExerciseApi {
    @c_2("Exercises")
    public List<ExerciseApi> exerciseList;
}
