package com.quabenex.legacy.ui.dashboard;

import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * One body measure's chart in detail, opened from MeasuresChartsActivity with
 * EXTRA_MEASURE_CHARTS_DETAIL (the type), ..._COLOR_POSITION and ..._RANGE. A shell for part L
 * (dashboard), which owns its content.
 */
public class MeasureChartsDetailActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
    }
}
