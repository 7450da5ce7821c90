/*
 * View model for the gym execution screen. Its exercise list mixes CircuitRow headers with
 * ExerciseRow entries, and each exercise holds its current SeriesInfoState, which in turn holds
 * two SeriesField inputs and a link to one earlier series.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import app.input.SeriesInput;

import com.quabenex.presentation.scene.pto.installment.common.InstallmentItem;

import java.util.List;

public class GymExecutionScreen extends InstallmentItem {
    /**
     * True when the formatter finds no undone circuit in the installment.
     */
    public boolean completed;

    public static class CircuitRow extends CircuitItem {
        public final boolean done;

        public CircuitRow(int id, String titleFormatted, boolean done) {
            super(id, titleFormatted);
            this.done = done;
        }
    }

    static class ExerciseRow extends ExerciseItem {
        public SeriesInfoState firstSeries;
        public boolean hasOverload;

        public ExerciseRow(
                int id,
                String title,
                String exerciseCode,
                ExerciseType exerciseType,
                String summaryFormatted,
                String mediaUrl,
                boolean hasOverLoad
        ) {
            super(id, title, exerciseCode, exerciseType, summaryFormatted, mediaUrl);
            this.hasOverload = hasOverLoad;
        }
    }

    public static class SeriesInfoState {
        public PerceptionLevel perception;
        public int exerciseId;
        /**
         * State of the series just before this one, or null; the mapper sets it only one level
         * deep.
         */
        public SeriesInfoState next;
        public String title;
        /**
         * Two SeriesField entries: a load-type field first, then a repetition or duration field.
         */
        public List setDetails;
        public boolean notFirst;
        public boolean notLast;
        public boolean hasAudio;
        public String restLabel;
        public int seriesId;
        public String audioUrl;
        public int extra;
        public boolean isSingle;
        public int sortNumber;

        public enum PerceptionLevel {
            NONE,
            EASY,
            MODERATE,
            HARD;
        }
    }

    public static class SeriesField {
        public SeriesInput load;
        public String label;
        public SetType setType;
        /**
         * 8 for a strength exercise without overload, otherwise 0.
         */
        public int restOffset;

        public enum SetType {
            LOAD,
            DISTANCE,
            STEPS,
            JUMPS,
            DURATION_MIN,
            DURATION_SEC,
            REPETITION
        }
    }
}
