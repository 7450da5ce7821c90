/*
 * Declares one callback for a back press that returns a boolean result to its caller.
 */
package com.quabenex.listener;

public interface BackPressedListener {
    boolean onBackPressed();
}
