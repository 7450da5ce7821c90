/*
 * Defines the feed table of messages, each with a user id, image URL, date and canView value,
 * under an autoincremented _id.
 */
package com.quabenex.database;

public interface FeedTable {

    String TABLE_NAME = "feed";
    String ID = "_id";
    String ID_USER = "id_user";
    String IMAGE_URL = "image_url";
    String MESSAGE = "message";
    String DATE = "date";
    String CAN_VIEW = "canView";
    /**
     * date and canView are TEXT, so ordering by date follows the stored text format and not the
     * time value.
     */
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                ID_USER + " TEXT ," +
                IMAGE_URL + " TEXT," +
                MESSAGE + " TEXT," +
                DATE  + " TEXT," +
                CAN_VIEW + " TEXT" +
            ")";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
