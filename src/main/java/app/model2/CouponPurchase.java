/*
 * A coupon purchase record, either empty from the no-arg constructor or read from a database row
 * by column name.
 */
package app.model2;

import android.database.Cursor;

public class CouponPurchase extends ModelBase {
    public int couponId;
    public String productId;
    public String purchaseToken;
    public String storeCode;

    public CouponPurchase() {
    }

    public CouponPurchase(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if any of the four columns is
        // missing from the cursor.
        this.productId = cursor.getString(cursor.getColumnIndexOrThrow("product_id"));
        this.storeCode = cursor.getString(cursor.getColumnIndexOrThrow("store_code"));
        this.purchaseToken = cursor.getString(cursor.getColumnIndexOrThrow("purchase_token"));
        this.couponId = cursor.getInt(cursor.getColumnIndexOrThrow("coupon_id"));
    }
}
