/*
 * Wraps the capitalized Exercises array of ExerciseApi entries.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EligibleExerciseApi {
    @SerializedName("Exercises")
    public List<ExerciseApi> exerciseList;
}
