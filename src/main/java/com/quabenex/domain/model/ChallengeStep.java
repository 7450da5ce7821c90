/*
 * One step of a challenge, linked by challengeId, whose type marks it as a free class or an
 * informational video.
 */
package com.quabenex.domain.model;

public class ChallengeStep {

    public String challengeId;

    public String id;

    public String title;

    public Type type;

    public String presenter;

    public int duration;

    public int day;

    /**
     * Uses WorkoutFeedback.Perception, not Series.Perception, so it has no numeric level lookup.
     */
    public WorkoutFeedback.Perception perception;

    public boolean hasDownload;

    public boolean isCompleted;

    public boolean enableAccess;

    public FreeClass freeClass;

    public Video video;

    public enum Type {
        FREECLASS,
        INFORMATIONALVIDEO
    }
}
