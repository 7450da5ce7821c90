package com.quabenex.database;

/**
 * Represents the Measure class inside the database. 
 * Do not make changes here without updating the database training schema version. 
 * 
 *
 */
public interface MeasureTable {
	/**
	 * Only the name and the drop statement are defined here. Creating this table is handled
	 * elsewhere.
	 */
	public static final String TABLE_NAME = "measure";

	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + MeasureTable.TABLE_NAME;

	

}
