/*
 * Defines the facebook_friend table, where each friend row gets its own _id separate from the
 * friend's id.
 */
package com.quabenex.database;

public interface FacebookFriendTable {

    String TABLE_NAME = "facebook_friend";
    String ID = "_id";
    String FACEBOOK_FRIEND_ID = "id_facebook_friend";
    String USER_NAME = "user_name";
    String EMAIL = "email";
    /**
     * AUTOINCREMENT keeps _id values from being reused, even after the highest row is deleted;
     * id_facebook_friend has no unique constraint.
     */
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                FACEBOOK_FRIEND_ID + " INTEGER ," +
                USER_NAME + " TEXT," +
                EMAIL + " TEXT" +
            ")";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
