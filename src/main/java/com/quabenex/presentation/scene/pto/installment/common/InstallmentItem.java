/*
 * Mutable data for one installment and its rows. The installment-level fields feed
 * HeaderViewHolder, CircuitItem feeds circuit rows, and ExerciseItem feeds exercise rows; both row
 * types keep an id and a title in NamedItem. InstallmentMapper.mapInstallment fills the text,
 * counts and color group, but it does not set variant or exercises.
 */
package com.quabenex.presentation.scene.pto.installment.common;

import java.util.List;

public abstract class InstallmentItem {
    public InstallmentVariant variant;

    public int sessionId;

    public String title;

    public String muscleGroup;

    public String description;

    public String caloriesText;

    public String durationText;

    public String exerciseCountText;

    /**
     * Passed to ProgressRingHelper.setProgressBarValue, while progressValue goes into the ring's
     * configuration.
     */
    public int progressPercent;

    public String progressValue;

    public int sessionCount;

    public List<?> exercises;

    public ColorGroup colorGroup;

    public enum InstallmentVariant {
        MALE_GYM,
        FEMALE_GYM,
        MALE_HOME,
        FEMALE_HOME
    }

    public static abstract class NamedItem {
        /**
         * Final, unlike title, so a row keeps its id while its title can change.
         */
        public final int itemId;

        public String title;

        NamedItem(final int id, final String title) {
            itemId = id;
            this.title = title;
        }
    }

    public static class CircuitItem extends NamedItem {
        public CircuitItem(final int id, final String title) {
            super(id, title);
        }
    }

    public abstract static class ExerciseItem extends NamedItem {
        public final ExerciseType type;

        public String name;

        public String repetition;

        /**
         * Not set by the constructor, so it stays 0 until assigned.
         */
        public int order;

        public String iconUrl;

        public ExerciseItem(final int id, final String title, final String name, final ExerciseType type, final String repetition, final String iconUrl) {
            super(id, title);
            this.name = name;
            this.type = type;
            this.repetition = repetition;
            this.iconUrl = iconUrl;
        }

        public enum ExerciseType {
            STRENGTH,
            CARDIO_NONE,
            CARDIO_DISTANCE,
            CARDIO_STEPS,
            CARDIO_JUMPS
        }
    }

    public enum ColorGroup {
        A,
        B,
        C
    }
}
