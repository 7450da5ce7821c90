/*
 * Defines last_local_updates, which holds one row per area keyed by area with a last_update value.
 * Its create statement has no IF NOT EXISTS.
 */
package com.quabenex.database;

public interface LastLocalUpdatesTable {
	public static final String TABLE_NAME = "last_local_updates";
	
	public static final String AREA = "area";
	
	public static final String LAST_LOCAL_UPDATE = "last_update";
	
	
	
	public static final String SQL_CREATE = "CREATE TABLE " + 
			TABLE_NAME + " (" + 
			AREA + " TEXT PRIMARY KEY," +
			LAST_LOCAL_UPDATE + " TEXT)";

	
	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

}
