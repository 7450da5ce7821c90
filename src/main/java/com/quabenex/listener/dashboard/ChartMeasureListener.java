/*
 * Declares callbacks for an information click with a chart type, and for a chart detail request
 * that carries a type, an id and a MeasureChartFragment range.
 */
package com.quabenex.listener.dashboard;

import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.ui.dashboard.MeasureChartFragment;

public interface ChartMeasureListener {

    void onInformationClicked( ChartMeasure.ChartType type );

    void onChartDetailClicked( ChartMeasure.ChartType type, int id, MeasureChartFragment.Range range );
}
