/*
 * Defines the categories table, with one row per category id holding its position, name, image and
 * cover URLs, teachers as a JSON string, and a premium flag.
 */
package com.quabenex.database;

public interface FreeClassCategoryTable {

    String TABLE_NAME = "categories";

    String ID = "id";
    String IMAGE_URL = "image_url";
    String POSITION = "position";
    String PREMIUM = "premium";
    String NAME = "name";
    String COVER_URL = "cover_url";
    String TEACHERS_JSON = "teachersJSON";

    /**
     * premium defaults to 0 when an insert leaves it out, and position is INTEGER, so ordering by
     * it is numeric.
     */
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " +

            ID + " INTEGER PRIMARY KEY ," +
            IMAGE_URL + " TEXT ," +
            POSITION + " INTEGER ," +
            NAME + " TEXT," +
            COVER_URL + " TEXT," +
            TEACHERS_JSON + " TEXT ," +
            PREMIUM + " INTEGER DEFAULT 0" +
            ")";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
