/*
 * Defines the userterms table, which stores an html text and an atualization value per type, keyed
 * by an autoincrementing _id.
 */
package com.quabenex.database;

public interface UserTermsTable {

	String TABLE_NAME = "userterms";

    String ID = "_id";

    String TYPE = "type";

    String HTML = "html";

    String ATUALIZATION = "atualization";

    /**
     * type is not unique, so several rows may share one type.
     */
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( "
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
            + HTML + " TEXT," 
            + ATUALIZATION + " TEXT,"
            + TYPE + " INTEGER)";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

}
