/*
 * Column names and SQL for exercise_performance_detail, a table of per-user rows that each carry
 * an exercise_performance_id and an autoincrementing id.
 */
package com.quabenex.database.dashboard;

public interface ExercisePerformanceDetailTable {

    String TABLE_NAME = "exercise_performance_detail";

    // Fields
    String ID = "id";
    String USER_ID = "user_id";
    String EXERCISE_PERFORMANCE_ID = "exercise_performance_id";
    String LAST_SESSION = "last_session";
    String LOAD = "load";
    String DATE = "date";
    String REPETITION = "repetition";
    String CARDIO = "cardio";
    String AVERAGE_FEEDBACK = "average_feedback";
    String CARDIO_TYPE = "cardio_type";
    String SERIES_QUANTITY = "series_quantity";

    String DISTANCE = "distance";
    String DURATION = "duration";
    String STEPS = "steps";
    String ID_MODE = "id_mode";
    String HAS_OVERLOAD = "has_overload";

    /**
     * IF NOT EXISTS leaves an existing table untouched, so columns added here never reach older
     * tables by rerunning it. last_session and date are TEXT; every other column is INTEGER.
     */
    String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USER_ID + " INTEGER,"
            + EXERCISE_PERFORMANCE_ID + " INTEGER,"
            + LAST_SESSION + " TEXT,"
            + LOAD + " INTEGER,"
            + DATE + " TEXT,"
            + REPETITION + " INTEGER,"
            + CARDIO + " INTEGER,"
            + AVERAGE_FEEDBACK + " INTEGER,"
            + CARDIO_TYPE + " INTEGER,"
            + SERIES_QUANTITY + " INTEGER,"
            + DISTANCE + " INTEGER,"
            + DURATION + " INTEGER,"
            + STEPS + " INTEGER,"
            + ID_MODE + " INTEGER,"
            + HAS_OVERLOAD + " INTEGER);";
    
    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
