/*
 * Defines the exercises_images table, which holds one image URL and sequence per exercise within a
 * training routine.
 */
package com.quabenex.database;

public interface ExercisesImagesTable {

    String TABLE_NAME = "exercises_images";
    String TABLE_ALIAS = "exer_img";
    String TRAINING_ROUTINE_ID = "training_routine_id";
    String EXERCISE_ID = "exercise_id";
    String SEQUENCE = "sequence";
    String IMAGE_URL = "image_url";
    /**
     * The key is the routine and exercise pair, so the same exercise in two routines gets two
     * rows; sequence is TEXT here.
     */
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " +

            TRAINING_ROUTINE_ID + " TEXT," +
            EXERCISE_ID + " TEXT," +
            SEQUENCE + " TEXT," +
            IMAGE_URL + " TEXT" +
            ", PRIMARY KEY (" + TRAINING_ROUTINE_ID + "," + EXERCISE_ID + ") )";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
