package com.quabenex.database;

public interface CaloriesTable {

    String TABLE_NAME = "calories";
    String TABLE_ALIAS = "calor";
    String TRAINING_ROUTINE_ID = "training_routine_id";
    // The table has no id column of its own: a row's id is SQLite's rowid, the one insert hands back.
    String ID = "rowid";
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

    String WHERE_ID_EQUALS = ID + "=?";
}
