/*
 * Declares one callback that asks for the measure with the given id to be removed.
 */
package com.quabenex.listener.dashboard;

public interface ChartMeasureDetailListener {

    public void removeMeasure( int id );
}
