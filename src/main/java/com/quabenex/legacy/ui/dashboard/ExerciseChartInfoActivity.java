package com.quabenex.legacy.ui.dashboard;

import android.os.Bundle;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * How an exercise chart is computed (ChartPagerFragment on phones): its title, description and
 * formula from the extras; the button closes it.
 */
public class ExerciseChartInfoActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_chart_info);
        ((TextView) findViewById(R.id.activity_exercise_chart_info_title)).setText(getIntent().getStringExtra("EXTRA_EXERCISE_CHART_TITLE"));
        ((TextView) findViewById(R.id.activity_exercise_chart_info_description)).setText(getIntent().getStringExtra("EXTRA_EXERCISE_CHART_DESCRIPTION"));
        ((TextView) findViewById(R.id.activity_exercise_chart_info_formula)).setText(getIntent().getStringExtra("EXTRA_EXERCISE_CHART_FORMULA"));
        findViewById(R.id.activity_exercise_chart_info_buttonLinearLayout).setOnClickListener(v -> finish());
    }
}
