/*
 * Holds product details (id, name, trial days, type, price and store product code) read from a
 * JSON object under the same key names PtoDisclosure uses. Unlike that class, it keeps the price
 * text exactly as received and has no cursor constructor.
 */
package com.quabenex.entity;

import org.json.JSONObject;

public class PurchaseCoupon extends BaseEntity
{
    public static final String KEY_PRODUCT_ID = "ProductId";
    public static final String KEY_PRODUCT_NAME = "ProductName";
    public static final String KEY_DAYS_OF_TRIAL = "DaysOfTrial";
    public static final String KEY_TYPE = "Type";
    public static final String KEY_PRICE = "Price";
    public static final String KEY_STORE_PRODUCT_CODE = "StoreProductCode";

    public String daysOfTrial;
    public String price;
    public String storeProductCode;
    public String productId;
    public String type;
    public String productName;

    public PurchaseCoupon(){

    }

   public PurchaseCoupon(JSONObject customerProductJson)
    {
        // Every missing key leaves its field as an empty string rather than null, since optString
        // is used for all six fields.
        this.daysOfTrial = customerProductJson.optString(KEY_DAYS_OF_TRIAL);
        this.price = customerProductJson.optString(KEY_PRICE);
        this.storeProductCode = customerProductJson.optString(KEY_STORE_PRODUCT_CODE);
        this.productId = customerProductJson.optString(KEY_PRODUCT_ID);
        this.productName = customerProductJson.optString(KEY_PRODUCT_NAME);
        this.type = customerProductJson.optString(KEY_TYPE);
    }
}
