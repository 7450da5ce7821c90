package app.listener;

import java.util.HashMap;

/** Receives a tap on a chart page's item and a change of the filter values. */
public interface ChartDatasetListener {

    void onChartItemClick(Object item);

    void onFilterChanged(HashMap filterValues);
}
