package com.quabenex.domain.model;

/**
 * Completion status: COMPLETED, NOT_COMPLETED or UNKNOWN when it is not known.
 */
public enum TrainingCompletedState {
    COMPLETED,
    NOT_COMPLETED,
    UNKNOWN
}
