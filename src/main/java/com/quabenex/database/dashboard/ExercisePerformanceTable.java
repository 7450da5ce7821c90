/*
 * Column names and SQL for exercise_performance in two layouts. SQL_CREATE is the older one.
 * SQL_CREATE_FULL is the current one. SQL_ALTER_21 adds the missing columns to tables built with
 * the older layout.
 */
package com.quabenex.database.dashboard;

public interface ExercisePerformanceTable {

    String TABLE_NAME = "exercise_performance";

    // Fields
    String ID = "id";
    String USER_ID = "user_id";
    String EXERCISE_ID = "exercise_id";
    String ENVIRONMENT_ID = "environment_id";
    String PROGRAM_ID = "program_id";
    String NAME = "name";
    String ICON = "icon";
    String MUSCULAR_GROUP = "muscular_group";

    /**
     * Older layout without environment_id and program_id, and with exercise_id as INTEGER.
     */
    String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USER_ID + " INTEGER,"
            + EXERCISE_ID + " INTEGER,"
            + NAME + " TEXT,"
            + ICON + " TEXT,"
            + MUSCULAR_GROUP + " TEXT);";

    /**
     * Current layout: exercise_id is TEXT, and environment_id and program_id are included.
     */
    String SQL_CREATE_FULL = "CREATE TABLE " + TABLE_NAME + " ( "
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USER_ID + " INTEGER,"
            + EXERCISE_ID + " TEXT,"
            + ENVIRONMENT_ID + " INTEGER,"
            + PROGRAM_ID + " INTEGER,"
            + NAME + " TEXT,"
            + ICON + " TEXT,"
            + MUSCULAR_GROUP + " TEXT);";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Gives existing rows 0 in both new columns. ADD COLUMN cannot change a column's type, so
     * exercise_id keeps the type it was created with.
     */
    String[] SQL_ALTER_21 = new String[] {
        "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + ENVIRONMENT_ID + " INTEGER DEFAULT 0",
        "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + PROGRAM_ID + " INTEGER DEFAULT 0"
    };

}
