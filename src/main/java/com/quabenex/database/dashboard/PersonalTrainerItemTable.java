/*
 * Column names and SQL for personal_trainer_item, storing per user a type with its completed and
 * total exercise counts.
 */
package com.quabenex.database.dashboard;

public interface PersonalTrainerItemTable {

    String TABLE_NAME = "personal_trainer_item";

    // Fields
    String ID = "id";
    String USER_ID = "user_id";
    String TYPE = "type";
    String COMPLETED_EXERCISES = "completed_exercises";
    String TOTAL_EXERCISES = "total_exercises";

    /**
     * Both counts are INTEGER, so they compare and sum numerically.
     */
    String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USER_ID + " INTEGER,"
            + TYPE + " TEXT,"
            + COMPLETED_EXERCISES + " INTEGER,"
            + TOTAL_EXERCISES + " INTEGER);";
    
    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

}
