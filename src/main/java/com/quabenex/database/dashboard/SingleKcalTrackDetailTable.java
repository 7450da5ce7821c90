/*
 * Column names and SQL for single_kcal_track_detail, per-user rows that hold a named entry with
 * its date, type and INTEGER value.
 */
package com.quabenex.database.dashboard;

public interface SingleKcalTrackDetailTable {

    String TABLE_NAME = "single_kcal_track_detail";

    // Fields
    String ID = "id";
    String USER_ID = "user_id";
    String NAME = "name";
    String TRACK_DATE = "track_date";
    String ACTIVITY_NAME = "activity_name";
    String TYPE = "type";
    String VALUE = "value";

    String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USER_ID + " INTEGER,"
            + NAME + " TEXT,"
            + TRACK_DATE + " TEXT,"
            + ACTIVITY_NAME + " TEXT,"
            + TYPE + " INTEGER,"
            + VALUE + " INTEGER);";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

	/**
	 * Adds activity_name to tables created before it existed, giving existing rows the declared
	 * default instead of null.
	 */
	String SQL_ALTER_28 = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + ACTIVITY_NAME + " TEXT DEFAULT ''";


}
