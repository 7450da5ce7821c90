/*
 * Defines the sync_events table, whose rows hold a sync_area text and an _id that AUTOINCREMENT
 * never reuses, even after rows are deleted.
 */
package com.quabenex.database;

public interface SyncEventsTable {

    String TABLE_NAME = "sync_events";

    String ID = "_id";

    String SYNC_AREA = "sync_area";

    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( "
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + SYNC_AREA + " TEXT )";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;


}
