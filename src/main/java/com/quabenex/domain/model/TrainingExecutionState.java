package com.quabenex.domain.model;

/**
 * Execution status of a training: STARTED or STOPPED.
 */
public enum TrainingExecutionState {

    STARTED,
    STOPPED
}
