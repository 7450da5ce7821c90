/*
 * Describes a purchasable plan offer (product id and name, trial days, type, store code, prices,
 * plan type and description), loaded either from a database cursor row or from a JSON object. The
 * JSON path formats both prices to two decimal places. The cursor path copies the stored strings
 * as they are.
 */
package com.quabenex.entity;

import android.database.Cursor;
import android.text.TextUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class PtoDisclosure extends BaseEntity
{
    public static final int PLAN_TYPE_MONTHLY = 1;
    public static final int PLAN_TYPE_YEARLY = 2;

    public static final String KEY_PRODUCT_ID = "ProductId";
    public static final String KEY_PRODUCT_NAME = "ProductName";
    public static final String KEY_DAYS_OF_TRIAL = "DaysOfTrial";
    public static final String KEY_TYPE = "Type";
    public static final String KEY_PRODUCT_STORE_CODE = "StoreProductCode";
    public static final String KEY_PRICE = "Price";
    public static final String KEY_ORIGINAL_PRICE = "OriginalPrice";
    public static final String KEY_PLAN_TYPE = "PlanType";
    public static final String KEY_PLAN_DESCRIPTION = "PlanDescription";

    public String daysOfTrial;
    public String planDescription;
    public String price;
    public String originalPrice;
    public String productId;
    public String type;
    public String planType;
    public String productName;
    public String storeProductCode;

    /**
     * Starts at -1; neither constructor here changes it.
     */
    public int status = -1;

    public PtoDisclosure(){

    }

    /**
     * Each field comes from a named column of the cursor's current row, so the cursor must be
     * positioned on a row before this is called.
     */
    public PtoDisclosure(Cursor ptoDisclosureCursor)
    {
        this.productId = ptoDisclosureCursor.getString(ptoDisclosureCursor.getColumnIndex("product_id"));
        this.productName = ptoDisclosureCursor.getString(ptoDisclosureCursor.getColumnIndex("product_name"));
        this.daysOfTrial = ptoDisclosureCursor.getString(ptoDisclosureCursor.getColumnIndex("days_of_trial"));
        this.type = ptoDisclosureCursor.getString(ptoDisclosureCursor.getColumnIndex("type"));
        this.storeProductCode = ptoDisclosureCursor.getString(ptoDisclosureCursor.getColumnIndex("store_code"));
        this.price = ptoDisclosureCursor.getString(ptoDisclosureCursor.getColumnIndex("price"));
        this.originalPrice = ptoDisclosureCursor.getString(ptoDisclosureCursor.getColumnIndex("original_price"));
        this.planType = ptoDisclosureCursor.getString(ptoDisclosureCursor.getColumnIndex("plan_type"));
        this.planDescription = ptoDisclosureCursor.getString(ptoDisclosureCursor.getColumnIndex("plan_description"));
    }

   public PtoDisclosure(JSONObject ptoDisclosureJson)
    {
        // optString returns an empty string, not null, for any key that is absent.
        this.productId = ptoDisclosureJson.optString(KEY_PRODUCT_ID);
        this.productName = ptoDisclosureJson.optString(KEY_PRODUCT_NAME);
        this.daysOfTrial = ptoDisclosureJson.optString(KEY_DAYS_OF_TRIAL);
        this.type = ptoDisclosureJson.optString(KEY_TYPE);
        this.storeProductCode = ptoDisclosureJson.optString(KEY_PRODUCT_STORE_CODE);
        // An empty or missing Price becomes 0; otherwise the text is parsed as a float and
        // formatted with the pattern 0.00. For example, "12.5" gives "12.50", "9" gives "9.00" and
        // an absent key gives "0.00". Text that is not a number makes Float.parseFloat throw
        // NumberFormatException out of the constructor.
        this.price = new DecimalFormat("0.00").format(TextUtils.isEmpty(ptoDisclosureJson.optString(KEY_PRICE)) ? 0 : Float.parseFloat(ptoDisclosureJson.optString(KEY_PRICE)));
        // Follows the same rule as the price: "19.9" becomes "19.90" and an absent OriginalPrice
        // becomes "0.00".
        this.originalPrice = new DecimalFormat("0.00").format(TextUtils.isEmpty(ptoDisclosureJson.optString(KEY_ORIGINAL_PRICE)) ? 0: Float.parseFloat((ptoDisclosureJson.optString(KEY_ORIGINAL_PRICE))));
        this.planType = ptoDisclosureJson.optString(KEY_PLAN_TYPE);

        this.planDescription = ptoDisclosureJson.optString(KEY_PLAN_DESCRIPTION);
    }


}
