/*
 * Column names and SQL for the series table. A row can be addressed in two ways: by SQLite's rowid
 * through WHERE_ID_EQUALS, or by its four-column primary key.
 */
package com.quabenex.database;

public interface SeriesTable {

	String TABLE_NAME = "series";
	String TABLE_ALIAS = "ser";
        
    // Fields
    // The table has no id column of its own: a row's id is SQLite's rowid, the one insert hands back.
    String ID = "rowid";
    String TRAINING_ROUTINE_ID = "training_routine_id";
	String EXERCISE_ID = "exercise_id";
    String EXERCISE_SEQUENCE = "exercise_sequence";
    String LOAD = "load";
    String SEQUENCE = "sequence";
    String REPETITION = "repetition";
    String DESCRIPTION = "description";
    String FC = "fc";
    String DURATION = "duration";
    String INTERVAL = "interval";
    String DONE = "done";
    String VIDEO_ID = "video_id";
    String AUDIO_ID = "audio_id";
        
    /**
     * Matches one row by rowid, independently of the composite key. This works because the table
     * is not created WITHOUT ROWID.
     */
    String WHERE_ID_EQUALS = ID + "=?";
    
    /**
     * The key is training_routine_id, exercise_id, exercise_sequence and sequence, so inserting a
     * row that repeats all four values conflicts. sequence is INTEGER and sorts numerically, while
     * exercise_sequence is TEXT and sorts as text, e.g. "10" before "2".
     */
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( "
            + TRAINING_ROUTINE_ID + " TEXT,"
            + EXERCISE_ID + " TEXT,"
            + EXERCISE_SEQUENCE + " TEXT,"
            + LOAD + " TEXT,"
            + SEQUENCE + " INTEGER,"
            + REPETITION + " TEXT,"
            + DESCRIPTION + " TEXT,"
            + FC + " TEXT,"
            + DURATION + " TEXT,"
            + INTERVAL + " TEXT,"
            + DONE + " TEXT,"
            + VIDEO_ID + " TEXT,"
            + AUDIO_ID + " TEXT,"
            + " PRIMARY KEY (" + TRAINING_ROUTINE_ID + "," + EXERCISE_ID + "," + EXERCISE_SEQUENCE + "," + SEQUENCE + "))";
    
    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
