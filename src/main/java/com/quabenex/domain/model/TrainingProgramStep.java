/*
 * Same shape as ChallengeStep, but keyed by trainingProgramId and without enableAccess. Its type
 * marks the step as a free class or an informational video.
 */
package com.quabenex.domain.model;

/**
 * One day's step in a training program.
 */
public class TrainingProgramStep {

    public String id;

    public String trainingProgramId;

    public String title;

    public Type type;

    public String presenter;

    public int duration;

    public int day;

    /**
     * Uses WorkoutFeedback.Perception, so it has no numeric level lookup.
     */
    public WorkoutFeedback.Perception perception;

    public boolean hasDownload;

    public boolean isCompleted;

    public FreeClass freeClass;

    public Video video;

    public enum Type {
        FREECLASS,
        INFORMATIONALVIDEO
    }
}
