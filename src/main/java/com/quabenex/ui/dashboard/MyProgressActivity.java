/*
 * Hosts the progress screen and sets its layout in onCreate. On each resume it puts the gear
 * service into its not-supported context, sets the helper state and tags the screen for
 * Localytics. A touch on a chart item opens ChartDetailActivity with the touched track, a title
 * and its index in the shared DashboardChartDatasetController list. When that list has at least
 * two entries, it also passes the start date of the entry at index 1. Banner touches go to the
 * base activity's checkPtoAndRedirect, and the controller's data is reset on destroy.
 */
package com.quabenex.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.entity.dashboard.WeekCaloricTrack;
import com.quabenex.entity.dashboard.WeekTimeTrack;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.infrastructure.dashboard.DashboardChartDatasetController;
import com.quabenex.listener.dashboard.ChartDatasetListener;
import com.quabenex.ui.BaseActivity;
import com.localytics.android.Localytics;

import java.util.HashMap;

public class MyProgressActivity extends BaseActivity implements ChartDatasetListener, SingleTrackFragment.OnPersonalBannerListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_progress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first one, so returning from the detail screen
        // sets the gear context and helper state again.
        ServiceFactory.getInstance().getGearService().setContextNotSupported();
        QuabeNexHelper.setCurrentState(21);

        Localytics.tagScreen("Progresso");
    }

    @Override
    protected void onDestroy() {
        // The controller is shared through getInstance and outlives this activity, so its data is
        // reset here, before super.onDestroy.
        DashboardChartDatasetController.getInstance(this).resetData();
        super.onDestroy();
    }

    /**
     * Left empty: this screen does not use the map of new-item counts.
     */
    @Override
    public void listUpdated(HashMap<String, Integer> numberOfNewItemsMap) {
    }

    @Override
    public void itemTouched(Object object) {
        // Only WeekTimeTrack and WeekCaloricTrack items are handled; any other touched object does
        // nothing.
        if (object instanceof WeekTimeTrack) {
            Intent chartDetailIntent = new Intent(this, ChartDetailActivity.class);
            chartDetailIntent.putExtra("CHART_EXTRA", (WeekTimeTrack)object);
            chartDetailIntent.putExtra("TITLE_EXTRA", getResources().getString(R.string.title_activity_charts_detail_time));

            // indexOf compares with equals and gives -1 when the item is not in the shared time
            // list; that -1 is passed on as it is.
            int objectPage = DashboardChartDatasetController.getInstance(this).getTimeList().indexOf(object);
            chartDetailIntent.putExtra("POSITION_EXTRA", objectPage);

            // With three weeks in the list, the date sent is the start date of the entry at index
            // 1; with zero or one entry the extra is left out.
            if (DashboardChartDatasetController.getInstance(this).getTimeList().size() > 1) {
                chartDetailIntent.putExtra("REQUEST_DATE_EXTRA", ((WeekTimeTrack) DashboardChartDatasetController.getInstance(this).getTimeList().get(1)).getStartDate());
            }

            startActivity(chartDetailIntent);
        }
        else if (object instanceof WeekCaloricTrack) {
            Intent caloricChartDetailIntent = new Intent(this, ChartDetailActivity.class);
            caloricChartDetailIntent.putExtra("CHART_EXTRA", (WeekCaloricTrack)object);
            caloricChartDetailIntent.putExtra("TITLE_EXTRA", getResources().getString(R.string.title_activity_charts_detail_caloric));

            // This is the same position lookup as the time branch, but against the caloric list.
            int objectPage = DashboardChartDatasetController.getInstance(this).getCaloricList().indexOf(object);
            caloricChartDetailIntent.putExtra("POSITION_EXTRA", objectPage);

            if (DashboardChartDatasetController.getInstance(this).getCaloricList().size() > 1) {
                caloricChartDetailIntent.putExtra("REQUEST_DATE_EXTRA", ((WeekCaloricTrack) DashboardChartDatasetController.getInstance(this).getCaloricList().get(1)).getStartDate());
            }

            startActivity(caloricChartDetailIntent);
        }
    }

    @Override
    public void onBannerTouched() {
        // This is reached through SingleTrackFragment.OnPersonalBannerListener, which
        // MyProgressFragment takes from this activity in onAttach.
        checkPtoAndRedirect(false, "my_profile");
    }
}
