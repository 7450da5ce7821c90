/*
 * Declares one callback, with no arguments, for a click on search.
 */
package com.quabenex.listener;

public interface SearchClickListener {

    void onSearchClick();
}
