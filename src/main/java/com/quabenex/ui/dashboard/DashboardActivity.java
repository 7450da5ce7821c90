package com.quabenex.ui.dashboard;

import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.ui.BaseActivity;

/**
 * Hosts DashboardListFragment; the layout supplies the fragment.
 */
public class DashboardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
    }
}
