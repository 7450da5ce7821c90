package app.listener;

import com.github.mikephil.charting.charts.LineChart;

/** Told when a row's line chart has been styled and filled. */
public interface ChartCallback {

    void animateChart(int position, LineChart lineChart);
}
