package com.quabenex.database;

public interface CaloriesTable {

    String TABLE_NAME = "calories";
    String TABLE_ALIAS = "calor";
    String TRAINING_ROUTINE_ID = "training_routine_id";
    String ID = "id";
    String INTENSITY = "intensity";
    String VALUE = "value";
    /**
     * The key is the pair of routine id and intensity, so each routine has at most one value per
     * intensity.
     */
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " +

            TRAINING_ROUTINE_ID + " TEXT," +
            INTENSITY + " TEXT," +
            VALUE + " TEXT" +
            ", PRIMARY KEY (" + TRAINING_ROUTINE_ID + "," + INTENSITY + ") )";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * This clause names an "id" column that the create statement does not define.
     */
    String WHERE_ID_EQUALS = ID + "=?";
}
