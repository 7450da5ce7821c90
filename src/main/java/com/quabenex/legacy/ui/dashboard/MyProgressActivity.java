/*
 * Shows the progress screen and handles chart item clicks and empty-chart clicks. A clicked
 * WeekCounts or WeekStats item opens ChartDetailActivity with that item and a title. It also
 * passes the item's position in the shared ChartDatasetManager list and, as the request date, the
 * second dataset's title. The shared manager is reset when the activity is destroyed.
 */
package com.quabenex.legacy.ui.dashboard;

import com.quabenex.R;

import android.content.Intent;
import android.os.Bundle;

import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.legacy.ui.ToolbarActivity;

import java.util.HashMap;

import app.chart.ChartDatasetManager;
import app.listener.ChartDatasetListener;
import app.tracking.WeekCounts;
import app.tracking.WeekStats;

public class MyProgressActivity extends ToolbarActivity implements ChartDatasetListener, StatsChartFragment.OnEmptyClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fit_fragment);

        setTitle(R.string.my_progress);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ServiceFactory.getInstance().getGearService().setContextNotSupported();
        QuabeNexHelper.setCurrentState(21);
    }

    @Override
    protected void onDestroy() {
        ChartDatasetManager.getInstance(this).reset();
        super.onDestroy();
    }

    @Override
    public void onFilterChanged(HashMap hashMap) {

    }

    @Override
    public void onEmptyClick() {
        checkTrainingAndNavigate(false, "my_profile");
    }

    /**
     * Items that are neither WeekCounts nor WeekStats open nothing. Both branches build the same
     * extras, each from its own dataset list.
     */
    @Override
    public void onChartItemClick(Object data) {

        if (data instanceof WeekCounts) {
            Intent intent = new Intent(this, ChartDetailActivity.class);
            intent.putExtra("CHART_EXTRA", (WeekCounts)data);
            intent.putExtra("TITLE_EXTRA", getResources().getString(R.string.workouts_title));
            // indexOf gives -1 when the item is not in the manager's workout list.
            intent.putExtra("POSITION_EXTRA", ChartDatasetManager.getInstance(this).getWorkoutDatasets().indexOf(data));
            // The request date is sent only when there are at least two datasets, and it is taken
            // from the one at position 1.
            if(ChartDatasetManager.getInstance(this).getWorkoutDatasets().size() > 1)
                intent.putExtra("REQUEST_DATE_EXTRA", ((WeekCounts) ChartDatasetManager.getInstance(this).getWorkoutDatasets().get(1)).getTitle());
            startActivity(intent);
        } else if (data instanceof WeekStats) {
            Intent intent = new Intent(this, ChartDetailActivity.class);
            intent.putExtra("CHART_EXTRA", (WeekStats)data);
            intent.putExtra("TITLE_EXTRA", getResources().getString(R.string.calories_title));
            intent.putExtra("POSITION_EXTRA", ChartDatasetManager.getInstance(this).getCaloricDatasets().indexOf(data));
            if(ChartDatasetManager.getInstance(this).getCaloricDatasets().size() > 1)
                intent.putExtra("REQUEST_DATE_EXTRA", ((WeekStats) ChartDatasetManager.getInstance(this).getCaloricDatasets().get(1)).getTitle());
            startActivity(intent);
        }
    }
}
