/*
 * Defines last_backend_updates, which holds one row per area (the primary key) with a last_update
 * value and the time this table was written.
 */
package com.quabenex.database;

public interface LastBackendUpdatesTable {

	public static final String TABLE_NAME = "last_backend_updates";
	
	public static final String AREA = "area";
	
	public static final String LAST_BACKEND_UPDATE = "last_update";
	
	public static final String LAST_UPDATE_AT_THIS_TABLE = "last_update_at_this_table";
	
	
	
	public static final String SQL_CREATE = "CREATE TABLE " + 
			TABLE_NAME + " (" + 
			AREA + " TEXT PRIMARY KEY," +
			LAST_BACKEND_UPDATE + " TEXT," + 
			LAST_UPDATE_AT_THIS_TABLE + " TEXT)";

	
	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

}
