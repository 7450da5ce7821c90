/*
 * One set of an exercise, with planned repetition, load, duration and rest, the feedback values
 * recorded for it, cardio value and rate, media URLs and a done flag.
 */
package com.quabenex.domain.model;

public class Series {

    public int id;

    public int duration;

    public int restInSeconds;

    public boolean isDone;

    public double load;

    public int exerciseId;

    /**
     * repetition and repetitionFeedback are Strings, while durationFeedback is an int.
     */
    public String repetition;

    public String repetitionFeedback;

    public int durationFeedback;

    /**
     * Nível de esforço percebido
     */
    public Perception perception;

    public int sortNumber;

    public double cardioValue;

    public String cardioRate;

    public String videoUrl;

    public String audioUrl;

    public enum Perception {
        NONE(0),
        EASY(1),
        MODERATE(2),
        HARD(3);

        private final int level;

        Perception(final int level) {
            this.level = level;
        }

        /**
         * Looks up by level, from 0 for NONE to 3 for HARD; for example fromInt(2) gives MODERATE.
         * Any other value returns null.
         */
        public static Perception fromInt(final int level) {
            for (final Perception perception : Perception.values()) {
                if (perception.level == level) {
                    return perception;
                }
            }
            return null;
        }

    }
}
