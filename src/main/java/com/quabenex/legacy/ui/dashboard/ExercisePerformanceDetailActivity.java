package com.quabenex.legacy.ui.dashboard;

import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * One exercise's performance in detail, which the drawer marks under the dashboard header. A shell:
 * the toolbar with a back arrow.
 */
public class ExercisePerformanceDetailActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
    }
}
