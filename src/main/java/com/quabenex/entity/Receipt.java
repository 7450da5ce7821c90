/*
 * Holds a purchase receipt read from the current row of a database cursor: product id, store
 * product code, purchase token and coupon id.
 */
package com.quabenex.entity;

import android.database.Cursor;

public class Receipt extends BaseEntity
{
    public static final String KEY_PRODUCT_STORE_CODE = "productStoreCode";
    public static final String KEY_PRODUCT_ID = "productId";
    public static final String KEY_PURCHASE_TOKEN = "receiptPurchaseToken";
    public static final String KEY_COUPON_ID = "couponId";

    public String productStoreCode;
    public String productId;
    public String receiptPurchaseToken;
    public int couponId;

    public Receipt(){

    }

    public Receipt(Cursor receiptCursor)
    {
        this.productId = receiptCursor.getString(receiptCursor.getColumnIndex("product_id"));
        this.productStoreCode = receiptCursor.getString(receiptCursor.getColumnIndex("store_code"));
        this.receiptPurchaseToken = receiptCursor.getString(receiptCursor.getColumnIndex("purchase_token"));
        // coupon_id is read as an int, unlike the other three columns, which are read as text.
        this.couponId = receiptCursor.getInt(receiptCursor.getColumnIndex("coupon_id"));
    }

}
