/*
 * Holds a coupon's id, product id and partner id, read from the JSON keys Id, ProductId and
 * PartnerId; the no-argument constructor leaves id null and both ints 0.
 */
package com.quabenex.entity;

import org.json.JSONObject;

public class Coupon extends BaseEntity{

    public static final String JSON_KEY_COUPON = "Coupon";
    private static final String JSON_KEY_PRODUCT_ID = "ProductId";
    private static final String JSON_KEY_ID = "Id";
    private static final String JSON_KEY_PARTNER_ID = "PartnerId";

    public Long id;
    public int productId;
    public int partnerId;

    public Coupon() {

    }

    public Coupon(JSONObject couponJso) {
        // Missing keys give 0 through optLong and optInt.
        id = couponJso.optLong(JSON_KEY_ID);
        partnerId = couponJso.optInt(JSON_KEY_PARTNER_ID);
        productId = couponJso.optInt(JSON_KEY_PRODUCT_ID);
    }
}
