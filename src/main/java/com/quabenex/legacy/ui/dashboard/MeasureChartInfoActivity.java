package com.quabenex.legacy.ui.dashboard;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

import app.tracking.BodyMeasurement.MeasurementType;

/**
 * How a body measure is taken (MeasuresChartsActivity, extra EXTRA_MEASURE_CHARTS_INFO: the
 * type): the title, text and picture of its body part; the button closes it.
 */
public class MeasureChartInfoActivity extends ToolbarActivity {

    private static final int[] IMAGES = {
            R.drawable.img_arms_measure_assets,
            R.drawable.img_waist_measure_assets,
            R.drawable.img_chest_measure_assets,
            R.drawable.img_thigh_measure_assets,
            R.drawable.img_hip_measure_assets,
            R.drawable.img_leg_measure_assets
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measure_charts_information);
        int index = indexOf((MeasurementType) getIntent().getSerializableExtra("EXTRA_MEASURE_CHARTS_INFO"));
        ((TextView) findViewById(R.id.measure_charts_information_title_text_view))
                .setText(getResources().getStringArray(R.array.measure_charts_information_title)[index]);
        ((TextView) findViewById(R.id.measure_charts_information_description_text_view))
                .setText(getResources().getStringArray(R.array.measure_charts_information_description)[index]);
        ((ImageView) findViewById(R.id.measure_charts_information_image)).setImageResource(IMAGES[index]);
        findViewById(R.id.measure_charts_information_button_linear_layout).setOnClickListener(v -> finish());
    }

    /** The body part of the type: arms, waist, chest, thighs, hip, legs; arms for any other. */
    static int indexOf(MeasurementType type) {
        if (type == null) return 0;
        switch (type) {
            case WAIST: return 1;
            case CHEST: return 2;
            case LEFT_THIGH: case RIGHT_THIGH: return 3;
            case HIP: return 4;
            case LEFT_LEG: case RIGHT_LEG: return 5;
            default: return 0;
        }
    }
}
