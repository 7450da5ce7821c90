/*
 * Effort level EASY, MODERATE or HARD, plus NONE.
 */
package com.quabenex.domain.model;

public enum Intensity {
    EASY,
    MODERATE,
    HARD,
    NONE
}
