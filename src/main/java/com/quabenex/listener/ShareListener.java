/*
 * Declares one callback, with no arguments, for a click on share.
 */
package com.quabenex.listener;

public interface ShareListener {

    void onShareClick();
}
