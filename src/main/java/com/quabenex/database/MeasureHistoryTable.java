package com.quabenex.database;

/**
 * Represents the Measure class inside the database. 
 * This table is filled with information of measure history of user.
 * 
 *
 */
public interface MeasureHistoryTable {
	/**
	 * The column names use the mixed case given by their constants ("YAxis", "XAxisMobile", "Key",
	 * "IMC").
	 */
	public static final String TABLE_NAME = "measurehistory";
	
	public static final String ID = "_id";
	
	public static final String VALUE = "YAxis";
	
	public static final String DATE = "XAxisMobile";
	
	public static final String IMC = "IMC";
	
	public static final String LAST_UPDATE_AT_THIS_TABLE = "last_update_at_this_table";
	
	/**
	 * This field means the measure id.
	 */
	public static final String ID_MEASURE = "Key";
	
	
	/**
	 * _id is generated, and the measure key is not unique, so one measure holds many history
	 * points. All values, including dates, are stored as TEXT.
	 */
	public static final String SQL_CREATE = "CREATE TABLE " + 
			TABLE_NAME + " ( " + " "+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
			ID_MEASURE + " TEXT," +
			DATE + " TEXT," +
			IMC + " TEXT," +
			VALUE +  " TEXT," + LAST_UPDATE_AT_THIS_TABLE + " TEXT)";

	
	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + MeasureHistoryTable.TABLE_NAME;
	
}
