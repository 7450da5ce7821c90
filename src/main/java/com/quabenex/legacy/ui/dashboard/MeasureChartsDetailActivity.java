/*
 * Shows one body measure's detail chart: on a first launch it builds ChartDetailFragment from the
 * intent's type, colour position and range extras, and after recreation it reuses the fragment the
 * manager restored. Either way this activity becomes the fragment's listener and passes a changed
 * measure back as its result.
 */
package com.quabenex.legacy.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

import app.tracking.BodyMeasurement;

/**
 * One body measure's history (MeasuresChartsActivity, extras: the type, its colour position and
 * the range): ChartDetailFragment; a changed measure is handed back as the result "chartType".
 */
public class MeasureChartsDetailActivity extends ToolbarActivity implements ChartDetailFragment.ChartDetailListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);
        initToolbar();
        setTitle(R.string.chart_title);
        ChartDetailFragment fragment = null;
        // The container is looked up only after a restore, so a restored fragment keeps its state
        // instead of being replaced by a new one.
        if (savedInstanceState != null) {
            fragment = (ChartDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        if (fragment == null) {
            fragment = ChartDetailFragment.newInstance(
                    (BodyMeasurement.MeasurementType) getIntent().getSerializableExtra("EXTRA_MEASURE_CHARTS_DETAIL"),
                    getIntent().getIntExtra("EXTRA_MEASURE_CHARTS_DETAIL_COLOR_POSITION", 0),
                    (HistoryFragment.TimeRange) getIntent().getSerializableExtra("EXTRA_MEASURE_CHARTS_DETAIL_RANGE"),
                    0);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
        fragment.setListener(this);
    }

    @Override
    public void onMeasurementChanged(BodyMeasurement.MeasurementType measurementType) {
        // The launching intent doubles as the result data, so the caller gets its own extras back
        // plus the changed type under chartType; a later change overwrites the earlier one.
        Intent intent = getIntent();
        intent.putExtra("chartType", measurementType);
        setResult(RESULT_OK, intent);
    }
}
