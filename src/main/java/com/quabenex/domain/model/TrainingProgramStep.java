package com.quabenex.domain.model;

import feedback.PerceptionFeedback;

/**
 * One day's step in a training program. Unlike ChallengeStep, perception uses PerceptionFeedback.
 */
public class TrainingProgramStep {

    public String id;

    public String trainingProgramId;

    public String title;

    public Type type;

    public String presenter;

    public int duration;

    public int day;

    public PerceptionFeedback perception;

    public boolean hasDownload;

    public boolean isCompleted;

    public FreeClass freeClass;

    public Video video;

    public enum Type {
        FREECLASS,
        INFORMATIONALVIDEO
    }
}
