/*
 * Workout feedback: environment, perceived effort, repetitions, load, duration, installment id and
 * calories. Its Perception enum, unlike Series.Perception, has no numeric level.
 */
package com.quabenex.domain.model;

public class WorkoutFeedback {

    public enum EnvironmentType {
        HOME, GYM
    }

    public enum Perception {
        NONE, EASY, MODERATE, HARD
    }

    public EnvironmentType environmentType;

    public Perception perception;

    public int repetition;

    public int load;

    public int duration;

    public int installmentId;

    public int calories;
}
