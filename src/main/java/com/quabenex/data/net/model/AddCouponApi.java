/*
 * Request body that wraps a single coupon string under the key coupon_string; it is fixed once
 * constructed.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class AddCouponApi {
    @SerializedName("coupon_string")
    public final String couponString;

    public AddCouponApi(String couponString) {
        this.couponString = couponString;
    }
}
