/*
 * Declares callbacks that mark when an update starts and finishes for a fragment id, and a query
 * for whether one is running.
 */
package com.quabenex.listener;

public interface FragmentUpdateListener {

    void onStartUpdate( final int fragmentId );

    void onUpdateFinished( final int fragmentId );

    boolean isUpdating( final int fragmentId );

}
