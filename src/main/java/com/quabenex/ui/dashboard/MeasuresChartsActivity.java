/*
 * Hosts MeasuresChartsFragment in a portrait-locked activity and serves as its
 * ChartMeasureListener, opening an info screen or a detail screen for a chart. The detail screen
 * is started for result with MEASURE_ADDED. When it returns RESULT_OK, the fragment reloads its
 * current tab and the changed chart type is passed back to this activity's own caller. onResume
 * reports the screen state and tags the screen for analytics.
 */
package com.quabenex.ui.dashboard;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quabenex.R;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.listener.dashboard.ChartMeasureListener;
import com.quabenex.ui.BaseActivity;
import com.localytics.android.Localytics;

public class MeasuresChartsActivity extends BaseActivity implements ChartMeasureListener {
    /**
     * Request code used for the detail screen, checked in onActivityResult.
     */
    public static final int MEASURE_ADDED = 1;

    private MeasuresChartsFragment mMeasuresChartsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_mass_index_list);
        //Locks the screen on portrait orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses the fragment the FragmentManager restored after recreation and adds a new one
        // only if none exists; the listener is set in both cases because it is a plain field.
        mMeasuresChartsFragment = (MeasuresChartsFragment) fragmentManager.findFragmentById(R.id.container);
        if (mMeasuresChartsFragment == null) {
            mMeasuresChartsFragment = new MeasuresChartsFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, mMeasuresChartsFragment);
            transaction.commit();
        }
        mMeasuresChartsFragment.setChartMeasureListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceFactory.getInstance().getGearService().setContextNotSupported();
        QuabeNexHelper.setCurrentState(21);
        Localytics.tagScreen("My Measures");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MeasuresChartsActivity.MEASURE_ADDED && resultCode == RESULT_OK) {
            //Updates the currentView.
            mMeasuresChartsFragment.updateContent();
            // Reads the chart type from the returned intent's extras under the "chartType" key.
            ChartMeasure.ChartType chartType = (ChartMeasure.ChartType) data.getExtras().get("chartType");
            if (chartType != null) {
                // Puts the chart type on this activity's incoming intent and returns that intent
                // as the result, so the caller also learns which chart changed.
                Intent intent = getIntent();
                intent.putExtra("chartType", chartType);
                setResult(RESULT_OK, intent);
            }
        }
    }

    @Override
    public void onInformationClicked(ChartMeasure.ChartType chartType) {
        Intent dummyIntent = new Intent(this, MeasureChartInfoActivity.class);
        dummyIntent.putExtra("EXTRA_MEASURE_CHARTS_INFO", chartType);
        startActivity(dummyIntent);
    }

    @Override
    public void onChartDetailClicked(ChartMeasure.ChartType chartType, int chartPosition, MeasureChartFragment.Range range) {
        Intent dummyIntent = new Intent(this, MeasureChartsDetailActivity.class);
        // Key strings match the argument keys MeasureChartsDetailFragment uses for type, position
        // and range.
        dummyIntent.putExtra("EXTRA_MEASURE_CHARTS_DETAIL", chartType);
        dummyIntent.putExtra("EXTRA_MEASURE_CHARTS_DETAIL_COLOR_POSITION", chartPosition);
        dummyIntent.putExtra("EXTRA_MEASURE_CHARTS_DETAIL_RANGE", range);
        startActivityForResult(dummyIntent, MeasuresChartsActivity.MEASURE_ADDED);
    }
}
