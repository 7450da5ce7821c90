/*
 * Shows WhrFragment for the ratio passed in EXTRA_WHR, which defaults to 0. When a measurement
 * changes, it returns RESULT_OK with its launching intent carrying the chart type under the same
 * chartType extra that MeasuresChartsActivity reads.
 */
package com.quabenex.legacy.ui.dashboard;

import com.quabenex.R;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.quabenex.legacy.ui.ToolbarActivity;

import app.tracking.BodyMeasurement;

public class WaistToHipRatioActivity extends ToolbarActivity implements ChartDetailFragment.ChartDetailListener{

    private double waistHipRatio;
    private WhrFragment chartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whr);

        setTitle(R.string.whr_title);

        waistHipRatio = getIntent().getDoubleExtra("EXTRA_WHR", 0.0);
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up rather than added a second time. The listener is set on whichever instance is used.
        if (savedInstanceState != null) {
            chartFragment = (WhrFragment) getSupportFragmentManager().findFragmentById(R.id.whr_holder);
        }
        if (chartFragment == null) {
            chartFragment = WhrFragment.newInstance(waistHipRatio);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.whr_holder, chartFragment);
            transaction.commit();
        }
        chartFragment.setResultListener(this);
    }

    @Override
    public void onMeasurementChanged(BodyMeasurement.MeasurementType chartType) {
        Intent intent = getIntent();
        intent.putExtra("chartType", chartType);
        setResult(RESULT_OK, intent);
    }
}
