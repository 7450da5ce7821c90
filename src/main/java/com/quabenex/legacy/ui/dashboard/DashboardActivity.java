package com.quabenex.legacy.ui.dashboard;

import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * The dashboard the navigation opens (extra "referrer": where from): the progress charts of
 * MyProgressFragment, with the waist/hip panel for personal-trainer users.
 */
public class DashboardActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_dashboard);
        setTitle(R.string.my_progress);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dashboard_container, new MyProgressFragment())
                    .commit();
        }
    }
}
