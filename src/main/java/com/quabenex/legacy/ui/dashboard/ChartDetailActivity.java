package com.quabenex.legacy.ui.dashboard;

import android.os.Bundle;
import android.os.Parcelable;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * One weekly chart in detail (DashboardTabsFragment), opened from My progress with the chart
 * (CHART_EXTRA), its title, its position in the list and the date to request.
 */
public class ChartDetailActivity extends ToolbarActivity implements StatsChartFragment.OnEmptyClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_detail);
        String title = getIntent().getStringExtra("TITLE_EXTRA");
        setTitle(title);
        DashboardTabsFragment tabs = null;
        if (savedInstanceState != null) {
            tabs = (DashboardTabsFragment) getSupportFragmentManager().findFragmentById(R.id.chart_detail_container);
        }
        if (tabs == null) {
            Parcelable chart = getIntent().getParcelableExtra("CHART_EXTRA");
            tabs = DashboardTabsFragment.newInstance(chart, title,
                    getIntent().getIntExtra("POSITION_EXTRA", 0), getIntent().getStringExtra("REQUEST_DATE_EXTRA"));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.chart_detail_container, tabs)
                    .commit();
        }
        tabs.setListener(this);
    }

    @Override
    public void onEmptyClick() {
        // as on My progress: an empty chart sends the user on to the training
        checkTrainingAndNavigate(false, "my_profile");
    }
}
