/*
 * Declares one callback that receives a position and the LineChart to animate.
 */
package com.quabenex.listener.dashboard;

import com.github.mikephil.charting.charts.LineChart;

public interface ChartMeasureAnimationListener {

    void animate( int position, LineChart mDashboardChart );
}
