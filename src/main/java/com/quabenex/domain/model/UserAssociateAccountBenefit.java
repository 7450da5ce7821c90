/*
 * Benefit given for an associated account: coupon, premium or none.
 */
package com.quabenex.domain.model;

public enum UserAssociateAccountBenefit {
    COUPON,
    PREMIUM,
    NONE;
}
