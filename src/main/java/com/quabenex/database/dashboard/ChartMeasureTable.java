/*
 * Column names and SQL for chart_measure, one row per recorded measure of a user, keyed by an
 * autoincrementing id.
 */
package com.quabenex.database.dashboard;

public interface ChartMeasureTable {

    String TABLE_NAME = "chart_measure";

    // Fields
    String ID = "id";
    String USER_ID = "user_id";
    /**
     * The constant DATE names the column record_date.
     */
    String DATE = "record_date";
    String TYPE = "type";
    /**
     * value is TEXT, so numeric measures are stored and returned as strings.
     */
    String VALUE = "value";
    
    String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USER_ID + " INTEGER,"
            + DATE + " TEXT,"
            + TYPE + " TEXT,"
            + VALUE + " TEXT);";
    
    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

}
