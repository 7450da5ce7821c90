/*
 * Declares callbacks for an entered search term, for clearing the search and for resetting it.
 */
package com.quabenex.listener;

public interface SearchListener {

    void onSearchTermInserted( final String term );

    void onSearchClear();

    void onSearchReset();
}
