/*
 * Hosts RangeTabsFragment as its content, with itself as the fragment's data source, and turns the
 * fragment's selections into new screens. Selecting a type opens the info screen, and selecting a
 * range opens the detail screen and waits for its result. When the detail screen returns OK, the
 * selected tab is refreshed and its chart type becomes this activity's own result.
 */
package com.quabenex.legacy.ui.dashboard;

import com.quabenex.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.legacy.ui.ToolbarActivity;

import app.listener.ChartSource;
import app.tracking.BodyMeasurement;

public class MeasuresChartsActivity extends ToolbarActivity implements ChartSource {

    private RangeTabsFragment mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The data source is set before bindPresenter places the fragment, so the fragment has it
        // from the start.
        mPresenter = new RangeTabsFragment();
        mPresenter.setDataSource(this);

        applyImmersiveLayout();
        attachContentFragment();
        initToolbar();
        setTitle(R.string.chart_title);
        setDrawerNavigation();

        bindPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Marks this screen in the gear service and the helper state on each resume, as
        // MyProgressActivity also does.
        ServiceFactory.getInstance().getGearService().setContextNotSupported();
        QuabeNexHelper.setCurrentState(21);
    }

    private void bindPresenter() {

        replaceContentFragment(mPresenter);
    }

    @Override
    public void onTypeSelected(BodyMeasurement.MeasurementType type) {

        Intent intent = new Intent(this, MeasureChartInfoActivity.class);
        intent.putExtra("EXTRA_MEASURE_CHARTS_INFO", type);
        startActivity(intent);
    }

    @Override
    public void onRangeSelected(BodyMeasurement.MeasurementType type, int position, HistoryFragment.TimeRange pb) {
        // Request code 1 ties the returning result to onActivityResult. The colour position and
        // the time range travel as extras.
        Intent intent = new Intent(this, MeasureChartsDetailActivity.class);
        intent.putExtra("EXTRA_MEASURE_CHARTS_DETAIL", type);
        intent.putExtra("EXTRA_MEASURE_CHARTS_DETAIL_COLOR_POSITION", position);
        intent.putExtra("EXTRA_MEASURE_CHARTS_DETAIL_RANGE", pb);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                mPresenter.refreshSelected();
                // A chartType from the detail screen is copied onto this activity's launching
                // intent and returned as RESULT_OK, so this activity's caller learns which chart
                // changed.
                BodyMeasurement.MeasurementType type = (BodyMeasurement.MeasurementType) data.getExtras().get("chartType");
                if (type != null) {
                    Intent intent = getIntent();
                    intent.putExtra("chartType", type);
                    setResult(RESULT_OK, intent);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
