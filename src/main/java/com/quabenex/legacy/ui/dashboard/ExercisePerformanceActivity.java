package com.quabenex.legacy.ui.dashboard;

import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * Exercise performance screen of the dashboard, which the drawer marks under its header. A shell:
 * the toolbar with a back arrow.
 */
public class ExercisePerformanceActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
    }
}
