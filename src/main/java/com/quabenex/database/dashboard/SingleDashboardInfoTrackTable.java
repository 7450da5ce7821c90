/*
 * Column names and SQL for single_dashboard_info_track, one row per user and track_date with kcal
 * and time values for three activity kinds.
 */
package com.quabenex.database.dashboard;

public interface SingleDashboardInfoTrackTable {

    String TABLE_NAME = "single_dashboard_info_track";

    // Fields
    String ID = "id";
    String USER_ID = "user_id";
    String TRACK_DATE = "track_date";
    String KCAL_GROUP_CLASS = "kcal_group_class";
    String KCAL_TRAINING_PROG = "kcal_training_prog";
    String KCAL_PERSONAL_TRAINER = "kcal_personal_trainer";
    String TIME_GROUP_CLASS = "time_group_class";
    String TIME_TRAINING_PROG = "time_training_prog";
    String TIME_PERSONAL_TRAINER = "time_personal_trainer";

    /**
     * All six kcal and time columns are TEXT, so any arithmetic on them needs a conversion first.
     */
    String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USER_ID + " INTEGER,"
            + TRACK_DATE + " TEXT,"
            + KCAL_GROUP_CLASS + " TEXT,"
            + KCAL_TRAINING_PROG + " TEXT,"
            + KCAL_PERSONAL_TRAINER + " TEXT,"
            + TIME_GROUP_CLASS + " TEXT,"
            + TIME_TRAINING_PROG + " TEXT,"
            + TIME_PERSONAL_TRAINER + " TEXT);";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

}
