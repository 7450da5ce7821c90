/*
 * Column names and SQL for the receipts table, where each row is keyed by the product_id column.
 */
package com.quabenex.database;

public interface ReceiptsTable {

	String TABLE_NAME = "receipts";
	String TABLE_ALIAS = "rec";

	// Fields
	String ID = "product_id";
	String STORE_CODE = "store_code";
	String PURCHASE_TOKEN = "purchase_token";
	String COUPON_ID = "coupon_id";

	/**
	 * ID holds the column name product_id, so this matches at most one receipt.
	 */
	String WHERE_ID_EQUALS = ID + "=?";

	/**
	 * IF NOT EXISTS makes repeating this statement harmless on an existing table.
	 */
	String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( " + ID + " TEXT PRIMARY KEY ,"
			+ STORE_CODE + " TEXT,"
			+ PURCHASE_TOKEN + " TEXT,"
			+ COUPON_ID + " INTEGER )";

	String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

	String[] SQL_ALTER_25 = new String[] {
			"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COUPON_ID + " INTEGER DEFAULT 0"
	};

}
