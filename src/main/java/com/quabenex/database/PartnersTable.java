/*
 * Defines the partners table keyed by partner_id. It provides a base create statement, the ALTER
 * steps that add four styling columns, and a full create that has all eight columns from the
 * start.
 */
package com.quabenex.database;

public interface PartnersTable {
	
	public static final String TABLE_NAME = "partners";
	
	public static final String ID = "_id";
	
	public static final String PARTNER_ID = "partner_id";
	
	public static final String NAME = "name";
	
	public static final String IMAGE = "image";

	//V25
	public static final String BACKGROUND = "background";

	public static final String LIGHT_COLOR = "light_color";

	public static final String DARK_COLOR = "dark_color";

	public static final String TABLET_BACKGROUND = "tablet_background";

	public static final String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " +
			TABLE_NAME + " (" +
			" " + ID + " INTEGER ," +
			PARTNER_ID +" INTEGER PRIMARY KEY,"+
			NAME +" TEXT,"+
			IMAGE + " TEXT)";

	/**
	 * Each entry adds a single column, because SQLite's ALTER TABLE adds one column per statement.
	 * These apply to a table built by SQL_CREATE and would fail on one built by SQL_CREATE_FULL,
	 * where the columns already exist.
	 */
	public static final String[] SQL_ALTER_25 = new String[]{
		"ALTER TABLE "+ TABLE_NAME + " ADD COLUMN " + BACKGROUND + " TEXT DEFAULT ''",
		"ALTER TABLE "+ TABLE_NAME + " ADD COLUMN " + LIGHT_COLOR + " TEXT DEFAULT ''",
		"ALTER TABLE "+ TABLE_NAME + " ADD COLUMN " + DARK_COLOR + " TEXT DEFAULT ''",
		"ALTER TABLE "+ TABLE_NAME + " ADD COLUMN " + TABLET_BACKGROUND + " TEXT DEFAULT ''",
	};

	/**
	 * These columns have no DEFAULT, so rows inserted without them hold NULL. Columns added
	 * through SQL_ALTER_25 instead carry a default.
	 */
	public static final String SQL_CREATE_FULL = "CREATE TABLE " +
			TABLE_NAME + " (" +
			" " + ID + " INTEGER ," +
			PARTNER_ID +" INTEGER PRIMARY KEY,"+
			NAME +" TEXT,"+
			IMAGE + " TEXT," +
			BACKGROUND +" TEXT,"+
			LIGHT_COLOR + " TEXT," +
			DARK_COLOR +" TEXT," +
			TABLET_BACKGROUND + " TEXT)";

	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + PartnersTable.TABLE_NAME;
	
	public static final String WHERE_PARTNER_ID_EQUALS = PARTNER_ID + "=?";

}
