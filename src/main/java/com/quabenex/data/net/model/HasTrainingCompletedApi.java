package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Field hasCompletedTraining holds the "hasTrainingCompleted" value.
 */
public class HasTrainingCompletedApi {
    @c_2("hasTrainingCompleted")
    public boolean hasCompletedTraining;
}
