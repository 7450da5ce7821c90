/*
 * Pairs an exercise id with a note text.
 */
package com.quabenex.domain.model;

public class ExerciseNote {

    public int exerciseId;

    public String note;
}
