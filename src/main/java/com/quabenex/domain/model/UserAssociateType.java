/*
 * Kinds of accounts that can be associated with the user, plus NONE.
 */
package com.quabenex.domain.model;

public enum UserAssociateType {
    FACEBOOK,
    GOOGLE,
    MY_FITNESS_PAL,
    BODYTECH,
    FORMULA,
    NONE
}
