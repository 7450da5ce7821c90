/*
 * Names the pto_disclosure table's columns and gives the SQL to create, drop and upgrade it, with
 * store_code as the primary key.
 */
package com.quabenex.database;

public interface PtoDisclosureTable {

	String TABLE_NAME = "pto_disclosure";
        
    // Fields
    String PRODUCT_ID = "product_id";
    String PRODUCT_NAME = "product_name";
    String STORE_CODE = "store_code";
    String TYPE = "type";
    String DAYS_OF_TRIAL = "days_of_trial";
    String PRICE = "price";
    String PLAN_TYPE = "plan_type";
    String PLAN_DESCRIPTION = "plan_description";
    String LAST_UPDATE_AT_THIS_TABLE = "last_update_at_this_table";
    String ORIGINAL_PRICE = "original_price";


    /**
     * Filters on product_id, which is not the key; store_code is. Several rows may share a
     * product_id, so this selection can match more than one row.
     */
    String WHERE_ID_EQUALS = PRODUCT_ID + "=?";
    
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( "
            + PRODUCT_ID + " TEXT,"
            + PRODUCT_NAME + " TEXT,"
            + STORE_CODE + " TEXT PRIMARY KEY,"
            + TYPE + " TEXT,"
            + DAYS_OF_TRIAL + " TEXT,"
            + PRICE + " TEXT,"
            + PLAN_TYPE + " TEXT,"
            + PLAN_DESCRIPTION + " TEXT,"
            + LAST_UPDATE_AT_THIS_TABLE + " TEXT,"
            + ORIGINAL_PRICE + " TEXT )";

	String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

	/**
	 * Upgrade step that adds original_price to tables created before that column existed. Rows
	 * already present receive the declared default instead of null.
	 */
	String[] SQL_ALTER_25 = new String[] {
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + ORIGINAL_PRICE + " TEXT DEFAULT ''"
	};

}
