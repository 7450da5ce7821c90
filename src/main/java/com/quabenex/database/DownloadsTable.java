/*
 * Maps each media id to a download id in the downloads table and gives SQL to create and drop it.
 */
package com.quabenex.database;

public interface DownloadsTable {

    String TABLE_NAME = "downloads";
    String TABLE_ALIAS = "down";
    String MEDIA_ID = "media_id";
    String DOWNLOADID = "downloadid";

    /**
     * media_id is the primary key, so each media item holds at most one download id.
     */
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " +

            MEDIA_ID + " TEXT PRIMARY KEY," +
            DOWNLOADID + " INTEGER " +
            ")";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
