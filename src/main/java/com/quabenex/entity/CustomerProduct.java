/*
 * Represents a product a customer holds, with purchase, cancellation and next billing dates,
 * price, status, plan type and trial days, built from either a database cursor row or a JSON
 * object. Both constructors fill the same public fields and keep dates, ids and price as strings.
 * The JSON path normalizes status to one of the three codes in Status and formats price with two
 * decimals. The cursor path parses stored text back into status and the two Boolean flags.
 * compareTo orders products by purchaseDate read as a number.
 */
package com.quabenex.entity;

import android.database.Cursor;
import android.text.TextUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class CustomerProduct extends BaseEntity implements Comparable {

    public static final String KEY_PRODUCT_ID = "ProductId";
    public static final String KEY_PRODUCT_NAME = "ProductName";
    public static final String KEY_PURCHASE_DATE = "PurchaseDateTicksMobile";
    public static final String KEY_CANCELLATION_DATE = "CancellationDateTicksMobile";
    public static final String KEY_NEXT_BILLING_DATE = "NextBillingDateTicksMobile";
    public static final String KEY_TERMS_OF_CONTRACT_ACCEPTED = "TermOfContractAccept";
    public static final String KEY_TYPE = "Type";
    public static final String KEY_PRODUCT_STORE_CODE = "StoreProductCode";
    public static final String KEY_STATUS = "Status";
    public static final String KEY_PURCHASE_TOKEN = "ReceiptPurchaseToken";
    public static final String KEY_PRICE = "Price";
    public static final String KEY_ANAMNESE_ANSWERED = "AnamneseAnswered";
    public static final String KEY_DAYS_OF_TRIAL = "DaysOfTrial";
    public static final String KEY_PLAN_TYPE = "PlanType";
    public static final String KEY_PLAN_DESCRIPTION = "PlanDescription";
    public static final int PLAN_TYPE_MONTHLY = 1;
    public static final int PLAN_TYPE_YEARLY = 2;

    public static final String[] PLAN_TYPES = {"monthly", "yearly"};
    public static int ID_PERSONAL_TRAINER_7_DAYS = 11;

    public static int TYPE_PERSONAL_TRAINER = 1;
    public static int TYPE_PROGRAM = 2;
    /**
     * The values null for termsOfContractAccepted and anamneseAnswered and -1 for status remain
     * only when the no-argument constructor is used, because both other constructors assign all
     * three.
     */
    public Boolean termsOfContractAccepted = null;
    public int status = -1;
    public Boolean anamneseAnswered = null;
    public String cancellationDate;
    public String nextBillingDate;
    public String purchaseDate;
    public String productId;
    public String productName;
    public String daysOfTrial;
    public String type;
    public String price;
    public String storeProductCode;
    public String planType;
    public String planDescription;

    public CustomerProduct() {

    }


    /**
     * Reads each field by column name from the cursor's current row. The Boolean columns go
     * through Boolean.parseBoolean, so only the text true, ignoring case, gives true; anything
     * else, null included, gives false.
     */
    public CustomerProduct(Cursor customerProductCursor) {
        cancellationDate = customerProductCursor.getString(customerProductCursor.getColumnIndex("cancellation_date"));
        nextBillingDate = customerProductCursor.getString(customerProductCursor.getColumnIndex("next_billing_date"));
        productId = (customerProductCursor.getString(customerProductCursor.getColumnIndex("product_id")));
        productName = customerProductCursor.getString(customerProductCursor.getColumnIndex("product_name"));
        purchaseDate = customerProductCursor.getString(customerProductCursor.getColumnIndex("purchase_date"));
        termsOfContractAccepted = Boolean.parseBoolean(customerProductCursor.getString(customerProductCursor.getColumnIndex("term_of_contract_accept")));
        daysOfTrial = customerProductCursor.getString(customerProductCursor.getColumnIndex("days_of_trial"));
        type = (customerProductCursor.getString(customerProductCursor.getColumnIndex("type")));
        storeProductCode = customerProductCursor.getString(customerProductCursor.getColumnIndex("store_code"));
        // Integer.parseInt throws NumberFormatException if the status column is null or not an
        // integer, so the row must hold a numeric status.
        status = Integer.parseInt(customerProductCursor.getString(customerProductCursor.getColumnIndex("status")));
        price = customerProductCursor.getString(customerProductCursor.getColumnIndex("price"));
        anamneseAnswered = Boolean.parseBoolean(customerProductCursor.getString(customerProductCursor.getColumnIndex("anamnese_answered")));
        planType = customerProductCursor.getString(customerProductCursor.getColumnIndex("plan_type"));
        planDescription = customerProductCursor.getString(customerProductCursor.getColumnIndex("plan_description"));
    }

    /**
     * Missing string keys become empty strings through optString, and missing Boolean keys become
     * false through optBoolean.
     */
    public CustomerProduct(JSONObject customerProductJso) {
        cancellationDate = customerProductJso.optString(KEY_CANCELLATION_DATE);
        nextBillingDate = customerProductJso.optString(KEY_NEXT_BILLING_DATE);
        productId = customerProductJso.optString(KEY_PRODUCT_ID);
        productName = customerProductJso.optString(KEY_PRODUCT_NAME);
        purchaseDate = (customerProductJso.optString(KEY_PURCHASE_DATE));
        termsOfContractAccepted = (customerProductJso.optBoolean(KEY_TERMS_OF_CONTRACT_ACCEPTED));
        daysOfTrial = customerProductJso.optString(KEY_DAYS_OF_TRIAL);
        type = customerProductJso.optString(KEY_TYPE);
        storeProductCode = customerProductJso.optString(KEY_PRODUCT_STORE_CODE);
        // Codes other than 0, 3 and 4 are stored as CANCELED, so 2 becomes 4 while 3 stays 3. A
        // missing Status key yields 0 from optInt and therefore counts as ACTIVE.
        int tempStatus = customerProductJso.optInt(KEY_STATUS);
        switch (tempStatus){
            case Status.ACTIVE:
            case Status.BLOCKED:
            case Status.CANCELED:
                status = tempStatus;
                break;
            default:
                status = Status.CANCELED;
                break;
        }
        // Price is parsed as a float and reformatted with exactly two decimals, so "12.5" becomes
        // "12.50" and a missing or empty price becomes "0.00". The decimal separator follows the
        // default locale, and non-numeric text makes Float.parseFloat throw.
        price = new DecimalFormat("0.00").format(TextUtils.isEmpty(customerProductJso.optString(KEY_PRICE)) ? 0 : Float.parseFloat(customerProductJso.optString(KEY_PRICE)));
        anamneseAnswered = (customerProductJso.optBoolean(KEY_ANAMNESE_ANSWERED));
        planType = customerProductJso.optString(KEY_PLAN_TYPE);
        planDescription = customerProductJso.optString(KEY_PLAN_DESCRIPTION);
    }

    @Override
    public int compareTo(Object another) {
        int result = 0;
        if (another instanceof  CustomerProduct) {
            CustomerProduct o = (CustomerProduct) another;
            result = Long.compare(Long.parseLong(purchaseDate), Long.parseLong(o.purchaseDate));
        }
        return result;
    }

    /**
     * These are the status codes the JSON constructor keeps as they arrive. The values are not
     * contiguous, and any other incoming code is stored as CANCELED.
     */
    public static final class Status {
        public static final int ACTIVE = 0;
        public static final int BLOCKED = 3;
        public static final int CANCELED = 4;
    }
}
