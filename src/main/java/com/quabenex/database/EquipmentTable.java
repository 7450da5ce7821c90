/*
 * Defines the equipmentlist table: SQL to create and drop it, its column names, and an upgrade
 * statement that adds the two per-user columns.
 */
package com.quabenex.database;

public interface EquipmentTable {

    String TABLE_NAME = "equipmentlist";

    String ID_EQUIPMENT = "id_equipment";
    String IMAGE_URL = "image_url";
    String NAME = "name";
    String DESCRIPTION = "description";
    String ENVIRONMENT = "environment";
    String SELECTED = "selected";
    String KEYWORD_LIST = "keyword_list";
    String SELECTED_BY_USER = "selected_by_user";
    String IN_USE_BY_USER = "in_use_by_user";

    /**
     * Both added columns also appear in SQL_CREATE, so this string is only for tables that do not
     * have them yet.
     */
    String SQL_ALTER_23 = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + SELECTED_BY_USER + " DOUBLE; " +
            "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + IN_USE_BY_USER + " INTEGER; ";

    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " +

            ID_EQUIPMENT + " TEXT PRIMARY KEY," +
            IMAGE_URL + " TEXT," +
            NAME + " TEXT," +
            DESCRIPTION + " TEXT," +
            ENVIRONMENT + " TEXT," +
            SELECTED + " INTEGER," +
            KEYWORD_LIST + " TEXT " +
            ","+SELECTED_BY_USER+" INTEGER" +
            ","+IN_USE_BY_USER+" INTEGER" +
            ")";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
