/*
 * Measurement system choice: SI or IMPERIAL.
 */
package com.quabenex.domain.model;

public enum MetricSystem {
    SI,
    IMPERIAL
}
