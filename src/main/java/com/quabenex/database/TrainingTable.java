/*
 * Column names and SQL for the training table, keyed by a text id and carrying a program_id for
 * each training.
 */
package com.quabenex.database;

public interface TrainingTable {

	String TABLE_NAME = "training";
	String TABLE_ALIAS = "train";

	// Fields
	String ID = "id";
    String PROGRAM_ID = "program_id";
	String CHANGE_TRAINING = "change_training";
	String DATE = "date";
	String ENVIRONMENT = "environment";
	String ENVIRONMENT_ID = "environment_id";
	String NAME = "name";
	String NUMBER_OF_TRAININGS = "number_of_trainings";

	/**
	 * id is the primary key, so this selection matches at most one training.
	 */
	String WHERE_ID_EQUALS = ID + "=?";

	// Cria campo como STRING
	String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " + ID + " TEXT PRIMARY KEY ,"
			+ PROGRAM_ID + " TEXT,"
			+ CHANGE_TRAINING + " TEXT,"
			+ DATE + " TEXT,"
			+ ENVIRONMENT + " TEXT,"
			+ ENVIRONMENT_ID + " TEXT,"
			+ NAME + " TEXT,"
			+ NUMBER_OF_TRAININGS + " TEXT TEXT )";

	/**
	 * SQL_CREATE has no IF NOT EXISTS, so this drop must run before the table is recreated.
	 */
	String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;


}
