package com.quabenex.database;

/**
 * Represents the Installments json object inside the database. 
 * Do not make changes here without updating the database training schema version. 
 * 
 *
 */
public interface InstallmentsTable {
	/**
	 * The installment id alone is not the key (see TRAINING_ROUTINE_ID).
	 */
	public static final String TABLE_NAME = "installments";
	
	public static final String TABLE_ALIAS = "inst";
	
	/**
	 * This field means the installment id like 1,2,3,4 ... 10 and so on...
	 */
	public static final String ID = "id";
	
	/**
	 * This field means the training id.
	 */
	public static final String TRAINING_ID = "training_id";
	
	public static final String DESCRIPTION = "description";
	
	public static final String IS_TRAINING_OF_THE_DAY = "is_training_of_the_day";
	
	/**
	 * This field means the estimated time to finish it.
	 */
	public static final String INSTALLMENT_TIME = "duration";
	
	public static final String INSTALLMENT_NAME = "name";

	public static final String TOTAL_TRAINING = "total_training";

	public static final String FINISHED_TRAINING = "finished_training";

	public static final String TOTAL_EXERCISES = "total_exercises";
	
	public static final String TRAINING_ROUTINE_ID = "training_routine_id";

	
	/**
	 * Matches on ID, which is not the primary key, so it can hit more than one row.
	 */
	public static final String WHERE_ID_EQUALS = ID + "=?";
	
	
	/**
	 * Every column is TEXT, including the counts and the flag. TRAINING_ROUTINE_ID is the primary
	 * key, so a second row with the same routine id is rejected.
	 */
	public static final String SQL_CREATE = "CREATE TABLE " + 
			InstallmentsTable.TABLE_NAME + " (" + 
			" " + InstallmentsTable.ID + " TEXT," +
			InstallmentsTable.TRAINING_ID + " TEXT," +
			InstallmentsTable.DESCRIPTION + " TEXT," +
			InstallmentsTable.IS_TRAINING_OF_THE_DAY + " TEXT," +
			InstallmentsTable.INSTALLMENT_TIME + " TEXT," +
			InstallmentsTable.INSTALLMENT_NAME + " TEXT," +
			InstallmentsTable.TOTAL_TRAINING + " TEXT," +
			InstallmentsTable.FINISHED_TRAINING + " TEXT," +
			InstallmentsTable.TOTAL_EXERCISES+ " TEXT," +
			InstallmentsTable.TRAINING_ROUTINE_ID + " TEXT PRIMARY KEY )";

	
	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + InstallmentsTable.TABLE_NAME;
	
}
