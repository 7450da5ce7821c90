/*
 * Two-valued gender enum: MALE or FEMALE.
 */
package com.quabenex.domain.model;

public enum Gender {
    MALE,
    FEMALE
}
