/*
 * Defines categories_with_teachers, which has the same columns, types and key as the categories
 * table under its own name.
 */
package com.quabenex.database;

public interface FreeClassCategoryWithTeachersTable {

    String TABLE_NAME = "categories_with_teachers";

    String ID = "id";
    String IMAGE_URL = "image_url";
    String POSITION = "position";
    String PREMIUM = "premium";
    String NAME = "name";
    String COVER_URL = "cover_url";
    String TEACHERS_JSON = "teachersJSON";

    /**
     * As in categories, premium defaults to 0 when omitted and position sorts numerically.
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
