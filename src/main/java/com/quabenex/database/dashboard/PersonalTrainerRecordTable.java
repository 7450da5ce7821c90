/*
 * Column names and SQL for personal_trainer_record, holding a progress and a level_number for each
 * user row.
 */
package com.quabenex.database.dashboard;

public interface PersonalTrainerRecordTable {

    String TABLE_NAME = "personal_trainer_record";

    // Fields
    String ID = "id";
    String USER_ID = "user_id";
    String PROGRESS = "progress";
    String LEVEL_NUMBER = "level_number";

    /**
     * progress and level_number are TEXT, so they sort and compare as text.
     */
    String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USER_ID + " INTEGER,"
            + PROGRESS + " TEXT,"
            + LEVEL_NUMBER + " TEXT);";
    
    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

}
