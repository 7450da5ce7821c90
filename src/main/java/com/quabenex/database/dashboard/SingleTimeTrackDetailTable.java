/*
 * Column names and SQL for single_time_track_detail, laid out like the kcal detail table but
 * holding time values.
 */
package com.quabenex.database.dashboard;

public interface SingleTimeTrackDetailTable {

    String TABLE_NAME = "single_time_track_detail";

    // Fields
    String ID = "id";
    String USER_ID = "user_id";
    String NAME = "name";
    String TRACK_DATE = "track_date";
    String TYPE = "type";
    String ACTIVITY_NAME = "activity_name";
    String VALUE = "value";

    String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USER_ID + " INTEGER,"
            + NAME + " TEXT,"
            + TRACK_DATE + " TEXT,"
            + TYPE + " INTEGER,"
            + ACTIVITY_NAME + " TEXT,"
            + VALUE + " INTEGER);";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

	/**
	 * Adds activity_name to older tables, filling existing rows with the declared default instead
	 * of null.
	 */
	String SQL_ALTER_28 = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + ACTIVITY_NAME + " TEXT DEFAULT ''";

}
