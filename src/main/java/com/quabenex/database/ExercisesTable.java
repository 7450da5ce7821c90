/*
 * Defines the exercises table, which stores each exercise of a training routine with its media
 * ids, repetitions, load, done and sync state. It also gives the create, drop and upgrade SQL and
 * two where clauses.
 */
package com.quabenex.database;

public interface ExercisesTable {

    String TABLE_NAME = "exercises";
    String TABLE_ALIAS = "exer";
    String ID = "_id";
    String TRAINING_ROUTINE_ID = "training_routine_id";
    String DESCRIPTION = "description";
    String GROUPING_ID = "grouping_id";
    String GROUPING_NAME = "grouping_name";
    String IMAGE_PREVIEW = "image_preview";
    String IMAGE_THUMBNAIL = "image_thumbnail";
    String NAME = "name";
    String VIDEO_PREVIEW_ID = "video_preview_id";
    String AUDIO_PREVIEW_ID = "audio_preview_id";
    String ACCESSORIES = "accessories";
    String CATEGORY = "category";
    String EQUIPMENT = "equipment";
    String EXERCISE_TYPE = "exercise_type";
    String FORM = "form";
    String GENRE = "genre";
    String CALORIC_EXPENDETURE = "caloric_expendeture";
    String METHOD = "method";
    String METHOD_ID = "method_id";
    String REPETITIONS = "repetitions";
    String DONE = "done";
    String SEQUENCE = "sequence";
    String NOTE = "note";
    String HAS_OVERLOAD = "has_overload";
    String OVERLOAD = "overload";
    String EXECUTION_BLOCK = "execution_block";
    String SYNCED = "synced";
    String ENABLED = "enabled";
    String CARDIO_TYPE = "cardio_type";

    /**
     * Adds cardio_type to a table that lacks it, and the default fills existing rows with 0.
     * SQL_CREATE declares the column with no default, so a new row inserted without it gets null.
     */
    String SQL_ALTER_20 = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + CARDIO_TYPE + " INTEGER DEFAULT 0; ";

    /**
     * The key is id, routine id and sequence together. One exercise can therefore appear more than
     * once in a routine at different positions, such as (ex1, r1, 1) and (ex1, r1, 3), while
     * repeating the same triple fails.
     */
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " +

            ID + " TEXT," +
            TRAINING_ROUTINE_ID + " TEXT," +
            DESCRIPTION + " TEXT," +
            GROUPING_ID + " TEXT," +
            GROUPING_NAME + " TEXT," +
            IMAGE_PREVIEW + " TEXT," +
            IMAGE_THUMBNAIL + " TEXT," +
            NAME + " TEXT," +
            VIDEO_PREVIEW_ID + " TEXT," +
            AUDIO_PREVIEW_ID + " TEXT," +
            ACCESSORIES + " TEXT," +
            CATEGORY + " TEXT," +
            EQUIPMENT + " TEXT," +
            EXERCISE_TYPE + " TEXT," +
            FORM + " TEXT," +
            GENRE + " TEXT," +
            CALORIC_EXPENDETURE + " TEXT," +
            METHOD + " TEXT," +
            METHOD_ID + " TEXT," +
            REPETITIONS + " TEXT," +
            DONE + " TEXT," +
            SEQUENCE + " INTEGER," +
            NOTE + " TEXT," +
            HAS_OVERLOAD + " INTEGER," +
            OVERLOAD + " TEXT," +
            EXECUTION_BLOCK + " INTEGER," +
            SYNCED + " INTEGER," +
            ENABLED + " TEXT," +
            CARDIO_TYPE + " INTEGER" +
            ", PRIMARY KEY (" + ID + "," + TRAINING_ROUTINE_ID + "," + SEQUENCE + ") )";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Matches on _id alone, so unless joined with other conditions it selects that exercise in
     * every routine and position where it appears.
     */
    String WHERE_ID_EQUALS = ID + "=?";
    /**
     * Selects rows by the synced column; the argument is bound as a string and compared with the
     * INTEGER column.
     */
    String WHERE_SYNCED_EQUALS = SYNCED + "=?";
}
