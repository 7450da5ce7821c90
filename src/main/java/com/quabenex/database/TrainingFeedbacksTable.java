/*
 * Column names and SQL for training_feedbacks, keyed by routine, exercise, series sequence and
 * exercise sequence. SQL_CREATE builds the current layout. SQL_ALTER_20 brings tables created
 * before the three performed-value columns up to that same layout.
 */
package com.quabenex.database;

/**
 * Interface que contém os nossos atributos fixos de nossa tabela e
 * invariáveis que vamos utilizar para recuperar os dados da tabela ou inserir
 * valores na mesma.
 */

public interface TrainingFeedbacksTable {

	String TABLE_NAME = "training_feedbacks";
	String TABLE_ALIAS = "tfb";

    // Fields
    String TRAINING_ROUTINE_ID = "training_routine_id";
    String PROGRAM_ID = "program_id";
	String EXERCISE_ID = "exercise_id";
    String LOAD = "load";
    String SERIE_SEQUENCE = "serie_sequence";
    String EXERCISE_SEQUENCE = "exercise_sequence";
    String FEEDBACK = "feedback";
    String DURATION_PERFORMED = "duration_performed";
    String REPETITIONS_PERFORMED = "repetitions_performed";
    String CARDIO_VALUE_PERFORMED = "cardio_value_performed";

    /**
     * program_id is not part of the key, so two rows that differ only in program_id conflict on
     * insert. The performed duration and repetitions are INTEGER, while load and
     * cardio_value_performed stay TEXT.
     */
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( "
            + TRAINING_ROUTINE_ID + " TEXT,"
            + PROGRAM_ID + " TEXT,"
            + EXERCISE_ID + " TEXT,"
            + LOAD + " TEXT,"
            + SERIE_SEQUENCE + " TEXT,"
            + EXERCISE_SEQUENCE + " TEXT,"
            + FEEDBACK + " TEXT,"
            + DURATION_PERFORMED + " INTEGER,"
            + REPETITIONS_PERFORMED + " INTEGER,"
            + CARDIO_VALUE_PERFORMED + " TEXT,"
            + "PRIMARY KEY (" + TRAINING_ROUTINE_ID + "," + EXERCISE_ID + "," + SERIE_SEQUENCE + "," + EXERCISE_SEQUENCE + ") )";

	String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

	/**
	 * Shared prefix for the ALTER statements below; each element of SQL_ALTER_20 becomes one
	 * complete statement.
	 */
	String UPDATE_DB_PREFIX = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN ";

	/**
	 * Existing rows get 0 in the two INTEGER columns and null in cardio_value_performed, which has
	 * no default.
	 */
	String[] SQL_ALTER_20 = new String[] {
			UPDATE_DB_PREFIX + DURATION_PERFORMED + " INTEGER DEFAULT 0",
			UPDATE_DB_PREFIX + REPETITIONS_PERFORMED + " INTEGER DEFAULT 0",
			UPDATE_DB_PREFIX + CARDIO_VALUE_PERFORMED + " TEXT"
	};

}
