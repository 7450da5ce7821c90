/*
 * Declares callbacks for a muscle-name-to-count map being updated and for a chart entry being
 * touched.
 */
package com.quabenex.listener.dashboard;

import java.util.HashMap;

public interface ChartDatasetListener {

    public void listUpdated( HashMap<String, Integer> muscles );

    public void itemTouched( Object entry );
}
