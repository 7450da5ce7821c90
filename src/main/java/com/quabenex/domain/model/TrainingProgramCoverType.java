/*
 * Cover kind for a training program, separate from TrainingProgram.CoverType.
 */
package com.quabenex.domain.model;

public enum TrainingProgramCoverType {
    COVER_TYPE_IMAGE,
    COVER_TYPE_VIDEO
}
