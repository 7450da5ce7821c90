package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Request body holding only the coupon text, fixed at construction.
 */
public class AddCouponApi {
    @c_2("coupon_string")
    public final String couponString;

    public AddCouponApi(String couponString) {
        this.couponString = couponString;
    }
}
