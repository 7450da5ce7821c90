/*
 * Defines the customer_products table, with one row per product_id, and a where clause that
 * selects a row by that id.
 */
package com.quabenex.database;

public interface CustomerProductsTable {

    String TABLE_NAME = "customer_products";
    String TABLE_ALIAS = "cp";

    String ID = "product_id";
    String STATUS = "status";
    String CANCELLATION_DATE = "cancellation_date";
    String NEXT_BILLING_DATE = "next_billing_date";
    String PRODUCT_NAME = "product_name";
    String STORE_CODE = "store_code";
    String PURCHASE_DATE = "purchase_date";
    String TERMS_OF_CONTRACT_ACCEPTED = "term_of_contract_accept";
    String TYPE = "type";
    String DAYS_OF_TRIAL = "days_of_trial";
    String PRICE = "price";
    String ANAMNESE_ANSWERED = "anamnese_answered";
    String PLAN_TYPE = "plan_type";
    String PLAN_DESCRIPTION = "plan_description";
    String LAST_UPDATE_AT_THIS_TABLE = "last_update_at_this_table";



    /**
     * Dates, price, trial days and the accepted and answered flags are all TEXT. Comparing or
     * ordering them in SQL is therefore a string comparison: '10' sorts before '9'.
     */
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " +

            ID + " TEXT PRIMARY KEY ," +
            STATUS + " TEXT," +
            CANCELLATION_DATE + " TEXT," +
            NEXT_BILLING_DATE + " TEXT," +
            PRODUCT_NAME + " TEXT," +
            STORE_CODE + " TEXT," +
            PURCHASE_DATE + " TEXT," +
            TERMS_OF_CONTRACT_ACCEPTED + " TEXT," +
            TYPE + " TEXT," +
            DAYS_OF_TRIAL + " TEXT," +
            PRICE + " TEXT," +
            ANAMNESE_ANSWERED + " TEXT," +
            PLAN_TYPE + " TEXT," +
            PLAN_DESCRIPTION + " TEXT," +
            LAST_UPDATE_AT_THIS_TABLE + " TEXT " +
            ")";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Used with a one-element argument array holding the product id; the id is bound as text,
     * matching the column type.
     */
    String WHERE_ID_EQUALS = ID + "=?";
}
