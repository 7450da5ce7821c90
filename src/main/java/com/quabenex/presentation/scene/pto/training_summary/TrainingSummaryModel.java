/*
 * Plain data rendered by the training summary list. It holds an optional progress block whose
 * sessions become the header rings, a profile that picks the header background, a title, the
 * switch state for the download row and the ordered action items. The adapter shows one header
 * plus one row per entry of items.
 */
package com.quabenex.presentation.scene.pto.training_summary;

import java.util.List;

class TrainingSummaryModel {
    TrainingProgress progress;
    ProfileType profile;
    String title;
    /**
     * Read only by the DOWNLOAD_TRAINING switch row; other rows ignore it.
     */
    boolean switchChecked = false;

    /**
     * The gym list has six actions, including MY_EQUIPMENTS, and offers switching to home, while
     * the home list has five and offers switching to gym. Both start with DOWNLOAD_TRAINING, so
     * position 1 is the switch row.
     */
    static final TrainingAction[] gymItems = {TrainingAction.DOWNLOAD_TRAINING, TrainingAction.TRAINING_CONFIG, TrainingAction.HOW_TO_TRAINING_GYM, TrainingAction.CHANGE_ENVIRONMENT_HOME, TrainingAction.NEW_TRAINING, TrainingAction.MY_EQUIPMENTS};
    static final TrainingAction[] homeItems = {TrainingAction.DOWNLOAD_TRAINING, TrainingAction.TRAINING_CONFIG, TrainingAction.HOW_TO_TRAINING_HOME, TrainingAction.CHANGE_ENVIRONMENT_GYM, TrainingAction.NEW_TRAINING};

    TrainingAction[] items;

    public static class TrainingProgress {
        public List<TrainingSession> sessions;
        /**
         * Compared by reference with the entries of sessions to decide which ring is highlighted,
         * and header ring clicks replace it with one of those entries.
         */
        public TrainingSession selectedSession;
        public String title;
        public TrainingLocation header;
    }

    public static class TrainingSession {
        public int id;
        public String name;
        public int totalCount;
        public int doneCount;
        public String label;
        public boolean selected;
    }

    enum ProfileType {
        MALE_GYM,
        FEMALE_GYM,
        MALE_HOME,
        FEMALE_HOME
    }

    enum TrainingAction {
        DOWNLOAD_TRAINING, TRAINING_CONFIG, HOW_TO_TRAINING_HOME, HOW_TO_TRAINING_GYM, CHANGE_ENVIRONMENT_HOME,
        CHANGE_ENVIRONMENT_GYM, NEW_TRAINING, MY_EQUIPMENTS
    }
}
