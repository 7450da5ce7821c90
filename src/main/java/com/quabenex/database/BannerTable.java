/*
 * Names the banner table's columns and gives the SQL to create it keyed by an integer id, and to
 * drop it.
 */
package com.quabenex.database;

public interface BannerTable {

    String TABLE_NAME = "banner";

    String ID = "id";
    String IMAGE_URL = "image_url";
    String ACTION_ID = "action_id";
    String TYPE = "type";
    String NAME = "name";
    String DESCRIPTION = "description";
    String FIRST_TITLE = "first_title";
    String SECOND_TITLE = "second_title";
    String SUBTITLE = "subtitle";

    /**
     * An INTEGER PRIMARY KEY column is SQLite's rowid, so inserting a row with a null id assigns
     * the next number.
     */
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " +

            ID + " INTEGER PRIMARY KEY ," +
            IMAGE_URL + " TEXT ," +
            ACTION_ID + " INTEGER," +
            TYPE + " INTEGER," +
            NAME + " TEXT," +
            DESCRIPTION + " TEXT ," +
            FIRST_TITLE + " TEXT," +
            SECOND_TITLE  + " TEXT," +
            SUBTITLE  + " TEXT" +

            ")";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
